/*
 * Builds a SnapperFlingBehavior during composition and caches it with remember, keyed on all four
 * inputs. Recompositions reuse one instance until an input changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import dev.chrisbanes.snapper.SnapperFlingBehavior
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import dev.chrisbanes.snapper.SnapperLayoutInfo

/**
 * Creates and remembers a [SnapperFlingBehavior]; a new one is created whenever any of the
 * arguments changes.
 *
 * @param layoutInfo Layout information the fling behavior snaps against.
 * @param decayAnimationSpec The decay animation spec passed to the fling behavior.
 * @param snapAnimationSpec The animation spec passed to the fling behavior.
 * @param snapIndex Lambda that decides which index to snap to.
 */
@Composable
public fun rememberSnapperFlingBehavior(
    layoutInfo: SnapperLayoutInfo,
    decayAnimationSpec: SpecFactory<Float> = rememberSplineBasedDecay(),
    snapAnimationSpec: Holder<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
    snapIndex: ThreeArgFunction<SnapperLayoutInfo, Int, Int, Int>
): SnapperFlingBehavior = remember(
    layoutInfo,
    decayAnimationSpec,
    snapAnimationSpec,
    snapIndex
) {
    // Each key is compared by equality, so a snapIndex lambda or spec that is not equal to the
    // previous one builds a new behavior. The default decay comes from rememberSplineBasedDecay,
    // which keeps that key steady.
    SnapperFlingBehavior(
        layoutInfo = layoutInfo,
        decayAnimationSpec = decayAnimationSpec,
        snapAnimationSpec = snapAnimationSpec,
        snapIndex = snapIndex
    )
}
