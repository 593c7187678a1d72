/*
 * Sets horizontal gaps around RecyclerView items. The first item gets a wide leading inset and the
 * last a wide trailing inset, and no item gets a vertical offset.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration3(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // This is null when no adapter is attached, so then only the 0 and else branches can
        // match.
        val lastPosition = parent.adapter?.itemCount?.minus(1)
        // The 0 branch is tested first, so a lone item gets first-item insets.
        when(position) {
            0 -> {
                // With spacing 8, this gives 48 on the left and 8 on the right.
                outRect.set(spacing * 6, 0, spacing, 0)
            }
            lastPosition -> {
                outRect.set(spacing, 0, spacing * 4, 0)
            }
            else -> {
                // NO_POSITION (-1) also lands here.
                outRect.set(spacing, 0, spacing, 0)
            }
        }
    }
}
