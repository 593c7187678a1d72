/*
 * A pager snap distance that clamps the suggested fling target to pages no more than offset away
 * from the start page.
 */
package unnamed

import androidx.compose.foundation.pager.PagerSnapDistance

class NearbyPageIndexProvider(private val offset: Int) : PagerSnapDistance {
    override fun calculateTargetPage(
        startPage: Int,
        suggestedTargetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // Widening to Long keeps start plus or minus offset from overflowing Int. For example,
        // startPage 2 and offset 5 give the range 0..7, so a suggested page of 10 becomes 7.
        return suggestedTargetPage.coerceIn(
            (startPage.toLong() - offset).coerceAtLeast(0L).toInt(),
            (startPage.toLong() + offset).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        )
    }

    override fun equals(obj: Any?): Boolean =
        obj is NearbyPageIndexProvider && offset == obj.offset

    override fun hashCode(): Int = offset.hashCode()
}
