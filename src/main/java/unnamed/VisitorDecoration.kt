/*
 * The boost visitor list's spacing: every row is inset by the given start and end widths (in
 * pixels), so the rows keep clear of the screen's sides.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VisitorDecoration(
    private val context: Context,
    private val start: Int,
    private val end: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = start
        outRect.right = end
    }
}
