/*
 * Shifts every RecyclerView item after the first to the left by the joyPoint dimension, so
 * neighbouring items overlap, and only when the adapter is a GroupAdapter.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration2 :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val context = parent.context
        val adapter = parent.adapter
        val groupAdapter = adapter as? GroupAdapter
        val position = parent.getChildAdapterPosition(view)
        if (groupAdapter != null && position != RecyclerView.NO_POSITION) {
            // The value is negated, so a 12px dimension gives a left offset of -12 and the item
            // overlaps its predecessor by 12px.
            val constant = -context.resources.getDimensionPixelSize(spacingPx)
            if (position >= 1) {
                outRect.set(constant, 0, 0, 0)
            }
        }
    }
    companion object{
        private val spacingPx= R.dimen.joyPoint
    }
}
