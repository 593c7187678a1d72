/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview), which no registry here serves: a
 * RecyclerView that shows its adapter's items as a stack of cards. The top card follows the finger;
 * let go past the swipe threshold it flies off and the next card comes up, else it springs back.
 */
package com.yuyakaido.android.cardstackview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class CardStackLayoutManager(
    private val context: Context,
    internal val listener: CardStackListener,
) : RecyclerView.LayoutManager() {
    /** Adapter position of the card on top. */
    var topPosition = 0
        internal set
    internal var stackFrom = StackFrom.None
    internal var visibleCount = 3
    internal var translationInterval = 8f
    internal var scaleInterval = 0.95f
    internal var swipeThreshold = 0.3f
    internal var maxDegree = 20f
    internal var directions: List<Direction> = Direction.HORIZONTAL
    internal var canScrollHorizontal = true
    internal var canScrollVertical = true
    internal var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()

    fun setStackFrom(stackFrom: StackFrom) { this.stackFrom = stackFrom }
    fun setVisibleCount(visibleCount: Int) { this.visibleCount = visibleCount.coerceAtLeast(1) }
    fun setTranslationInterval(interval: Float) { translationInterval = interval }
    fun setScaleInterval(interval: Float) { scaleInterval = interval }
    fun setSwipeThreshold(threshold: Float) { swipeThreshold = threshold }
    fun setMaxDegree(degree: Float) { maxDegree = degree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(enabled: Boolean) { canScrollHorizontal = enabled }
    fun setCanScrollVertical(enabled: Boolean) { canScrollVertical = enabled }
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { swipeAnimationSetting = setting }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        topPosition = topPosition.coerceIn(0, state.itemCount)
        val last = minOf(topPosition + visibleCount, state.itemCount) - 1
        val density = context.resources.displayMetrics.density
        // Lowest card first, so the top card is drawn last, above the others.
        for (position in last downTo topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - topPosition
            resetCard(view)
            val scale = Math.pow(scaleInterval.toDouble(), depth.toDouble()).toFloat()
            view.scaleX = scale
            view.scaleY = scale
            val offset = depth * translationInterval * density
            when (stackFrom) {
                StackFrom.None -> Unit
                StackFrom.Top -> view.translationY = -offset
                StackFrom.Bottom -> view.translationY = offset
                StackFrom.Left -> view.translationX = -offset
                StackFrom.Right -> view.translationX = offset
            }
        }
        recycler.scrapList.toList().forEach { removeAndRecycleView(it.itemView, recycler) }
    }

    /** Set by a rewind; the next layout reports the card that came back. */
    internal var rewindPending = false

    override fun onLayoutCompleted(state: RecyclerView.State) {
        if (rewindPending) {
            rewindPending = false
            topView()?.let { listener.onCardRewound(it, topPosition) }
        }
    }

    /** The view of the card on top, if any is shown. */
    fun topView(): View? = findViewByPosition(topPosition)

    internal fun resetCard(view: View) {
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
    }

    /** Moves the top card by the finger's offset and reports the drag; returns the direction. */
    internal fun drag(dx: Float, dy: Float): Direction? {
        val view = topView() ?: return null
        view.translationX = if (canScrollHorizontal) dx else 0f
        view.translationY = if (canScrollVertical) dy else 0f
        view.rotation = (maxDegree * view.translationX / width.coerceAtLeast(1)).coerceIn(-maxDegree, maxDegree)
        val direction = directionOf(view.translationX, view.translationY)
        listener.onCardDragging(direction, ratio(view))
        return direction
    }

    internal fun directionOf(x: Float, y: Float): Direction? = when {
        x == 0f && y == 0f -> null
        abs(x) >= abs(y) -> if (x < 0) Direction.Left else Direction.Right
        else -> if (y < 0) Direction.Top else Direction.Bottom
    }

    /** How far the card has gone towards its threshold: 0 at rest, 1 at the threshold or beyond. */
    internal fun ratio(view: View): Float {
        val x = abs(view.translationX) / (width.coerceAtLeast(1) * swipeThreshold)
        val y = abs(view.translationY) / (height.coerceAtLeast(1) * swipeThreshold)
        return maxOf(x, y).coerceAtMost(1f)
    }
}
