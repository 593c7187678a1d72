/*
 * Lets a grid layout ask each adapter item for its own span width, passing the grid's span count
 * and the item's position.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.recyclerview.widget.GridLayoutManager
import unnamed.GroupAdapter
import unnamed.GroupItem

class PartnerProfileSpanSizeLookup(
    private val adapter: GroupAdapter<GroupItem>,
    private val spanCount: Int
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return adapter.getItem(position).getSpanSize(spanCount, position)
    }
}
