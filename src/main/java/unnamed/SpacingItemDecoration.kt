/*
 * Adds horizontal gaps around RecyclerView items: headSpace before the first item, tailSpace after
 * the last, and half of spacing on each inner side, so neighbouring items end up about spacing
 * apart.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val headSpace: Int,
    private val spacing: Int,
    private val tailSpace: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Integer division: a spacing of 10 gives 5 per side and a gap of 10 between items, while a
     * spacing of 9 gives 4 per side and a gap of only 8.
     */
    private val spacingEachSide = spacing / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val lastIndex = (parent.adapter?.itemCount ?: 0).let { if (it == 0) 0 else it - 1 }

        // Position 0 is tested first, so a lone item (lastIndex 0) gets both headSpace and
        // tailSpace. All offsets are added to whatever outRect already holds.
        when (position) {
            0 -> {
                if (position == lastIndex) {
                    outRect.left += headSpace
                    outRect.right += tailSpace
                } else {
                    outRect.left += headSpace
                    outRect.right += spacingEachSide
                }
            }

            lastIndex -> {
                outRect.left += spacingEachSide
                outRect.right += tailSpace
            }

            else -> {
                outRect.left += spacingEachSide
                outRect.right += spacingEachSide
            }
        }
    }
}
