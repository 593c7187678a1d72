/*
 * Swipe-refresh layout whose pull-to-refresh check can look at a ListView that is not its direct
 * child.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import unnamed.ListViewScrollChecker

class NonDirectListViewSwipeRefreshLayout(
    context: Context?,
    attrs: AttributeSet?
) : SwipeRefreshLayout(context!!, attrs) {

    private var listView: ListView? = null

    override fun canChildScrollUp(): Boolean {
        val view = listView
        // True means the list can still scroll up, which blocks the refresh gesture. The -1 asks
        // about upward scrolling. With no list, the default check applies.
        return if (view != null) ListViewScrollChecker.canScrollList(view, -1) else super.canChildScrollUp()
    }
}
