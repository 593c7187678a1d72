/*
 * Composable helpers that build a snapping fling behavior for a lazy list: the layout info is
 * remembered per list state and offset function, updated from f on every recomposition, and then
 * handed with the decay spec, specHolder and snapIndex to SnapperFlingBehaviors.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehavior
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import dev.chrisbanes.snapper.b_2

@Composable
fun rememberLazyListSnapperLayoutInfo(
    lazyListState: LazyListState,
    function: (b_2, LayoutItemInfo) -> Int = SnapOffsets.a.a(),
    f: Dp = 0.dp
): LazyListSnapperLayoutInfo {
    // Recreated only when lazyListState or function changes; a new f alone keeps the same
    // instance.
    val lazyListSnapperLayoutInfo = remember(lazyListState, function) {
        LazyListSnapperLayoutInfo(lazyListState, function)
    }
    // Runs on every recomposition, so a changed f reaches the remembered instance without
    // recreating it.
    lazyListSnapperLayoutInfo.o(CompositionLocalsKt.e().current.C0(f))

    return lazyListSnapperLayoutInfo

}

@Composable
fun rememberSnapperFlingBehavior(
    lazyListState: LazyListState,
    function: (b_2, LayoutItemInfo) -> Int = SnapOffsets.a.a(),
    f: Dp = 0.dp,
    decaySpec: SpecFactory<Float> = DecaySpecs.rememberDecaySpec(),
    specHolder: Holder<Float> = SnapperFlingBehaviorDefaults.a.b(),
    snapIndex: ThreeArgFunction<b_2, Int, Int, Int>
): SnapperFlingBehavior {
    val rememberSnapperFlingBehavior = SnapperFlingBehaviors.rememberSnapperFlingBehavior(
        rememberLazyListSnapperLayoutInfo(
            lazyListState,
            function,
            f
        ), decaySpec, specHolder, snapIndex
    )

    return rememberSnapperFlingBehavior

}
