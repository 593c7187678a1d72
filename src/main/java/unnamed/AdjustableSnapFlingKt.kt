/*
 * Builds a remembered fling behavior for a lazy list that snaps and can optionally cap fling
 * speed. The result of f.a(lazyListState, snapLayoutInfoProvider) is remembered per list state and
 * then combined with the decay and snap animation specs through SnapFlingBehaviorKt.o. When
 * limitScrollVelocity is true, that result is wrapped in LimitedScrollVelocityFlingBehavior.
 */
package unnamed

import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt
import androidx.compose.foundation.gestures.snapping.f
import androidx.compose.foundation.gestures.snapping.h
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.ui.compose.LimitedScrollVelocityFlingBehavior

@Composable
fun rememberAdjustableSnapFlingBehavior(
    lazyListState: LazyListState,
    limitScrollVelocity: Boolean,
    decayAnimationSpec: SpecFactory<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: Holder<Float> = AnimationFactories.spring(
        stiffness = 400.0f
    ),
    snapLayoutInfoProvider: h = h.a,
): KM0 {
    val snapFlingBehavior = remember(lazyListState) {
        f.a(lazyListState, snapLayoutInfoProvider)
    }
    val density = LocalDensity.current
    // This is recomputed only when the value from f.a, the decay spec or the density changes;
    // limitScrollVelocity and snapAnimationSpec are read only at those times.
    return remember(snapFlingBehavior, decayAnimationSpec, density) {
        val origin = SnapFlingBehaviorKt.o(
            snapFlingBehavior,
            decayAnimationSpec,
            snapAnimationSpec,
        )
        if (limitScrollVelocity) {
            // The cap scales with density, e.g. 420 dp at density 3.0 gives 1260 px.
            val maxScrollVelocityPx = with(density) { 420.dp.toPx() }
            LimitedScrollVelocityFlingBehavior(maxVelocityPx = maxScrollVelocityPx, origin = origin)
        } else {
            origin
        }
    }
}
