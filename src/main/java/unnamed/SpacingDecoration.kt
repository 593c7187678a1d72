/*
 * Puts a gap of the given size between the rows of a vertical list (the consent descriptions):
 * every row but the first gets that much space above it. The size is a SpacingDp or a number of dp
 * (the community grid's 16).
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

enum class SpacingDp(val dp: Int) {
    Small(8),
}

class SpacingDecoration(private val dp: Int) : RecyclerView.ItemDecoration() {
    constructor(size: SpacingDp) : this(size.dp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val top = if (position > 0) (dp * view.resources.displayMetrics.density).toInt() else 0
        outRect.set(0, top, 0, 0)
    }
}
