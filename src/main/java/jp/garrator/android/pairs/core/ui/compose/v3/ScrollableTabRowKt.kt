/*
 * Draws a horizontally scrollable tab row on a Surface that fills the width, scrolls with the
 * given ScrollState and clips to its bounds. Measuring and placing are handed to
 * TabRowMeasurePolicy. One TabIndicatorState is shared: the policy writes tab positions into it
 * during measure, and it is the receiver of the indicator lambda. ScrollableTabData pairs the
 * scroll state with a coroutine scope, and the policy calls it after placement. The top-level
 * getters expose the private dimension and animation constants.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import unnamed.OY3

/**
 * A 250 ms FastOutSlowInEasing tween for Float values, exposed through getFloatSpec.
 */
private val floatSpec: AnimationSpec<Float> = tween(durationMillis = 250, easing = FastOutSlowInEasing)

/**
 * The same 250 ms easing curve for Dp values, exposed through getDpSpec.
 */
private val dpSpec: AnimationSpec<Dp> = tween(durationMillis = 250, easing = FastOutSlowInEasing)

// Horizontal padding subtracted on each side of a tab when computing its content width.
private val tabHorizontalPadding: Dp = 0.dp

// Minimum width of a tab.
private val edgeSpacing: Dp = 0.dp

/**
 * selectedTabIndex is used as an index into the measured tab positions, so it must lie in 0 until the
 * number of tabs.
 */
@Composable
fun ScrollableTabRow(
    selectedTabIndex: Int,
    containerColor: Color,
    contentColor: Color,
    edgePadding: Dp,
    scrollState: ScrollState,
    indicator: @Composable OY3.() -> Unit,
    divider: @Composable () -> Unit,
    tabs: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.CenterStart)
            .horizontalScroll(scrollState)
            .selectableGroup()
            .clipToBounds(),
        color = containerColor,
        contentColor = contentColor,
    ) {
        val coroutineScope = rememberCoroutineScope()
        // Keyed on both inputs, so a new ScrollableTabData is built whenever the scroll state or
        // the composition's scope changes.
        val scrollableTabData = remember(scrollState, coroutineScope) {
            ScrollableTabData(scrollState, coroutineScope)
        }
        // Remembered without keys, so the positions written by one measure pass survive
        // recomposition.
        val indicatorState = remember { TabIndicatorState() }
        // The policy is rebuilt when the padding, selected index or scroll data change, so layout
        // always uses the current values.
        val measurePolicy = remember(edgePadding, selectedTabIndex, scrollableTabData) {
            TabRowMeasurePolicy(edgePadding, indicatorState, selectedTabIndex, scrollableTabData)
        }
        // Contents are measured in this order: tabs, divider, indicator.
        Layout(
            contents = listOf(tabs, divider, { indicatorState.indicator() }),
            measurePolicy = measurePolicy,
        )
    }
}

fun getTabHorizontalPadding(): Dp {
    return tabHorizontalPadding
}

fun getEdgeSpacing(): Dp {
    return edgeSpacing
}

fun getFloatSpec(): AnimationSpec<Float> {
    return floatSpec
}

fun getDpSpec(): AnimationSpec<Dp> {
    return dpSpec
}
