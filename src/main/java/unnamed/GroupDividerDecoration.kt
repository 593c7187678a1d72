/*
 * Spaces horizontal list items 12dp apart and draws a vertical divider in the gap after every item
 * except the last. getItemOffsets and the drawing pass each look up the item's position and the
 * adapter's item count, and both skip a view whose position is -1.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class GroupDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Loaded once, on first use, and reused for every child.
     */
    private val divider by lazy { createDivider() }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == -1) return
        val adapter = parent.adapter as? GroupAdapter<*>
        when {
            // The first item is tested before the adapter cast, so it gets its 12dp trailing
            // margin even without a GroupAdapter; other items then get no offset.
            position == 0 -> {
                // 先頭
                outRect.set(0, 0, getItemMarginPx(), 0)
            }
            adapter == null -> return
            position == adapter.itemCount - 1 -> {
                // 末尾
                outRect.set(getItemMarginPx(), 0, 0, 0)
                return
            }
            else -> {
                // 他（間）
                outRect.set(getItemMarginPx(), 0, getItemMarginPx(), 0)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) return

        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)

            drawDivider(view, canvas, parent)
        }
    }

    private fun drawDivider(view: View, canvas: Canvas, parent: RecyclerView) {
        val position = parent.getChildAdapterPosition(view)
        if (position == -1) return
        val adapter = (parent.adapter as? GroupAdapter<*>) ?: return
        if (position == adapter.itemCount - 1) return

        val verticalTop = view.top
        val verticalBottom = view.bottom
        // The line starts 12dp past the item's end margin, in the middle of the 24dp gap. At 2x
        // density, right 300 and no margin give left 324 and right 324 plus the drawable's
        // intrinsic height, which serves as its width.
        val horizontalLeft = view.right +
            ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) +
            getItemMarginPx()
        val horizontalRight = horizontalLeft + this.divider.intrinsicHeight

        // 罫線をセット
        this.divider.setBounds(
            horizontalLeft,
            verticalTop + getVerticalInsetPx(),
            horizontalRight,
            verticalBottom - getVerticalInsetPx() / 2
        )

        // 罫線を描く
        this.divider.draw(canvas)
    }

    private fun createDivider(): Drawable {
        return ContextCompat.getDrawable(context, IconResources.divider)!!
    }

    private fun getItemMarginPx(): Int = DensityUtils.dpToPx(12f, context)

    private fun getVerticalInsetPx(): Int = DensityUtils.dpToPx(4f, context)
}
