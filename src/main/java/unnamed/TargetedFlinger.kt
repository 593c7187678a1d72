/*
 * Adapts FlingHandler to a distance-reporting fling: performFling simply delegates to
 * flingTargeted, passing TargetedFlingBehaviorKt.a() as the onDistanceUpdated callback.
 */
package unnamed

import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt

interface TargetedFlinger : FlingHandler {
    override suspend fun performFling(scrollScope: ScrollingScope, v: Float): Float {
        return flingTargeted(scrollScope, v, TargetedFlingBehaviorKt.a())
    }

    suspend fun flingTargeted(
        scrollScope: ScrollingScope,
        v: Float,
        onDistanceUpdated: Function1<Float, Unit>
    ): Float
}
