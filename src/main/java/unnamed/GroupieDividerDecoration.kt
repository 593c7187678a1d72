/*
 * Draws a divider under every row of a GroupAdapter whose item is DividedItems.Row. getItemOffsets
 * and drawDivider use the same test, so the space reserved below such a row is where its divider
 * is painted. The drawable is loaded once, on first use. Each divider starts 24dp plus the
 * RecyclerView's start margin from the left and runs to the RecyclerView's full width. With any
 * other adapter, no space is reserved and nothing is drawn.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GroupieDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Loading is deferred until the first offset or draw, and requireNotNull makes a missing
     * drawable fail at that point.
     */
    private val divider by lazy { loadDivider() }

    private fun loadDivider(): Drawable {
        return requireNotNull(DrawableLoader.getDrawable(context, DrawableIds.divider))
    }

    private fun getInsetStart(): Int {
        // With dividerSpacing at 8, this is 24dp converted to pixels.
        return DimensionUtils.dpToPx(dpUnit = dividerSpacing * 3, context = context)
    }

    private fun drawDivider(childView: View, canvas: Canvas, parent: RecyclerView) {
        val itemPosition = parent.m0(childView)

        // A result of -1 returns here, before it can be used as an adapter index.
        if (itemPosition == -1) return

        if (parent.getAdapter() is GroupAdapter<*>) {
            // The divider fills the band directly below the child, whose height equals the
            // divider's intrinsic height and matches the offset that getItemOffsets reserves.
            val top = childView.bottom
            val bottom = childView.bottom + divider.intrinsicHeight
            val shouldDraw: Boolean

            with(parent.getAdapter() as GroupAdapter<*>) {
                val isView = this.getItem(itemPosition)
                // The divider is drawn only when the item at this position is a DividedItems.Row.
                shouldDraw = isView is DividedItems.Row
            }

            if (shouldDraw) {
                val insetStartMargin = getInsetStart()

                // The start margin is taken from the RecyclerView's own layout params
                val left = insetStartMargin + ((parent.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
                // The right edge is the RecyclerView's width, so the end margin and end padding
                // are not subtracted.
                val right = parent.width

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getAdapter() is GroupAdapter<*>) {
            val itemPosition = parent.m0(view)
            // A result of -1 leaves outRect unchanged.
            if (itemPosition == -1) return

            val shouldOffset: Boolean

            with(parent.getAdapter() as GroupAdapter<*>) {
                val i = getItem(itemPosition)
                shouldOffset = i is DividedItems.Row
            }

            if (shouldOffset) {
                // Space is added only at the bottom, exactly the divider's height, so
                // drawDivider's band never overlaps the next row.
                outRect.set(0, 0, 0, divider.intrinsicHeight)
            }
        }

    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager, no dividers are drawn.
        if (parent.layoutManager == null) return

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Every attached child is checked, and drawDivider itself skips rows that are not
            // dividers.
            drawDivider(childView = child!!, canvas = c, parent = parent)
        }
    }

    companion object {
        const val dividerSpacing = 8
    }
}
