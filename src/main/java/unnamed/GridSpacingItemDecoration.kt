/*
 * The partner profile grid's spacing: items that share a row with others (the similar partners'
 * cells) get spacing above them, and the last item gets the bottom margin that keeps it clear of
 * the screen's bottom bar.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val bottomMargin: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager
        if (layoutManager != null &&
            layoutManager.spanSizeLookup.getSpanSize(position) < layoutManager.spanCount
        ) {
            outRect.top = spacing
        }
        if (position == state.itemCount - 1) {
            outRect.bottom = bottomMargin
        }
    }
}
