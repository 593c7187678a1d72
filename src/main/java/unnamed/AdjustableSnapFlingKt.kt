/*
 * Builds a remembered fling behavior for a lazy list that snaps and can optionally cap fling
 * speed. The list's SnapLayoutInfoProvider(lazyListState, snapLayoutInfoProvider) is remembered per
 * list state and then combined with the decay and snap animation specs through snapFlingBehavior. When
 * limitScrollVelocity is true, that result is wrapped in LimitedScrollVelocityFlingBehavior.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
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
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: AnimationSpec<Float> = spring(
        stiffness = 400.0f
    ),
    snapLayoutInfoProvider: SnapPosition = SnapPosition.Center,
): FlingBehavior {
    val snapFlingBehavior = remember(lazyListState) {
        SnapLayoutInfoProvider(lazyListState, snapLayoutInfoProvider)
    }
    val density = LocalDensity.current
    // This is recomputed only when the layout info provider, the decay spec or the density changes;
    // limitScrollVelocity and snapAnimationSpec are read only at those times.
    return remember(snapFlingBehavior, decayAnimationSpec, density) {
        val origin = snapFlingBehavior(
            snapFlingBehavior,
            decayAnimationSpec,
            snapAnimationSpec,
        )
        if (limitScrollVelocity) {
            // The cap scales with density, e.g. 420 dp at density 3.0 gives 1260 px.
            val maxScrollVelocityPx = with(density) { 420.dp.toPx() }
            LimitedScrollVelocityFlingBehavior(maxScrollVelocity = maxScrollVelocityPx, actualFlingBehavior = origin)
        } else {
            origin
        }
    }
}
