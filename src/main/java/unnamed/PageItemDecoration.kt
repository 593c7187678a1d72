/*
 * Sets the spacing around RecyclerView pages: the first item is inset on both sides by 30% of
 * screen width, and later items use fixed dimension resources.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal object PageItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = parent.context
        if (parent.getChildAdapterPosition(view) == 0) {
            // For example, a 1080-pixel-wide display gives 324 pixels on each side, leaving 432
            // for the first item when the list spans the screen.
            outRect.right = (parent.context.resources.displayMetrics.widthPixels * 0.3f).toInt()
            outRect.left = outRect.right
            outRect.bottom = context.resources.getDimensionPixelSize(rX2.m)
        } else {
            outRect.left = context.resources.getDimensionPixelSize(rX2.j)
            outRect.right = context.resources.getDimensionPixelSize(rX2.k)
            outRect.bottom = context.resources.getDimensionPixelSize(rX2.l)
        }
    }
}
