/*
 * Wraps another fling behaviour and caps the starting fling speed in both directions before
 * delegating.
 */
package jp.garrator.android.pairs.core.ui.compose

import kotlin.math.max
import kotlin.math.min
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

class LimitedScrollVelocityFlingBehavior(
    private val maxScrollVelocity: Float,
    private val actualFlingBehavior: FlingBehavior,
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // Clamps to the range from -maxScrollVelocity to maxScrollVelocity. With a cap of 5000,
        // 8000 becomes 5000, -8000 becomes -5000, and zero passes through. The delegate's leftover
        // velocity is returned unchanged.
        val actualVelocity = if (initialVelocity > 0) {
            min(initialVelocity, maxScrollVelocity)
        } else {
            max(initialVelocity, -maxScrollVelocity)
        }
        return with(actualFlingBehavior) { performFling(actualVelocity) }
    }
}
