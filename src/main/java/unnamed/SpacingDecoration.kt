/*
 * Puts a gap of the given size between the rows of a vertical list (the consent descriptions):
 * every row but the first gets that much space above it.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

enum class SpacingDp(val dp: Int) {
    Small(8),
}

class SpacingDecoration(private val size: SpacingDp) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val top = if (position > 0) (size.dp * view.resources.displayMetrics.density).toInt() else 0
        outRect.set(0, top, 0, 0)
    }
}
