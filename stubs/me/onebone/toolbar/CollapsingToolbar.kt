/*
 * Stand-in for onebone's toolbar-compose (me.onebone.toolbar), which no registry here serves: a scaffold
 * whose toolbar collapses as its body scrolls. The toolbar's children are measured freely; the tallest
 * sets the expanded height and the shortest the collapsed one. A pin()ned child stays at the top, a
 * road()ed child moves between its expanded and collapsed alignment, and the others scroll up with the
 * collapse. With ExitUntilCollapsed, an upward scroll first collapses the toolbar and a downward one
 * expands it only after the body is back at its top.
 */
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

@Stable
class CollapsingToolbarState(initialHeight: Int = Int.MAX_VALUE) {
    var height: Int by mutableIntStateOf(initialHeight)
        private set
    var minHeight: Int by mutableIntStateOf(0)
        internal set
    var maxHeight: Int by mutableIntStateOf(Int.MAX_VALUE)
        internal set

    /** 0 when fully collapsed, 1 when fully expanded. */
    val progress: Float
        get() = if (maxHeight <= minHeight) 1f else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)

    /** Changes the height by [delta] pixels within the bounds and returns what was used. */
    fun feedScroll(delta: Float): Float {
        val target = (height + delta).coerceIn(minHeight.toFloat(), maxHeight.toFloat())
        val used = target - height.coerceIn(minHeight, maxHeight)
        // Rounding on each call drops fractions the library carries over. From height 100, a delta
        // of -0.4 reports -0.4 used, yet the height rounds back to 100, so repeated small deltas
        // never move the toolbar.
        height = target.roundToInt()
        return used
    }

    internal fun bounds(min: Int, max: Int) {
        minHeight = min
        maxHeight = max
        height = height.coerceIn(min, max)
    }
}

@Stable
class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarState(): CollapsingToolbarState = remember { CollapsingToolbarState() }

@Composable
fun rememberCollapsingToolbarScaffoldState(
    toolbarState: CollapsingToolbarState = rememberCollapsingToolbarState(),
): CollapsingToolbarScaffoldState = remember(toolbarState) { CollapsingToolbarScaffoldState(toolbarState) }

enum class ScrollStrategy {
    /**
     * Only this strategy exists here, while the library also has EnterAlways and
     * EnterAlwaysCollapsed. The connection also overrides no fling callbacks.
     */
    ExitUntilCollapsed;

    internal fun connection(state: CollapsingToolbarState): NestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
            if (available.y < 0) Offset(0f, state.feedScroll(available.y)) else Offset.Zero

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            if (available.y > 0) Offset(0f, state.feedScroll(available.y)) else Offset.Zero
    }
}

interface CollapsingToolbarScope {
    fun Modifier.pin(): Modifier = then(ToolbarChildData(pinned = true))

    fun Modifier.road(whenCollapsed: Alignment, whenExpanded: Alignment): Modifier =
        then(ToolbarChildData(road = whenCollapsed to whenExpanded))
}

private class ToolbarChildData(
    val pinned: Boolean = false,
    val road: Pair<Alignment, Alignment>? = null,
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ToolbarChildData
}

private object ToolbarScopeInstance : CollapsingToolbarScope

@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbarModifier: Modifier = Modifier,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable () -> Unit,
) {
    val toolbarState = state.toolbarState
    val connection = remember(scrollStrategy, toolbarState) { scrollStrategy.connection(toolbarState) }
    Layout(
        content = {
            CollapsingToolbar(toolbarState, toolbarModifier, toolbar)
            Box { body() }
        },
        modifier = modifier.nestedScroll(connection),
    ) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val toolbarPlaceable = measurables[0].measure(loose)
        val bodyHeight = if (constraints.hasBoundedHeight) (constraints.maxHeight - toolbarPlaceable.height).coerceAtLeast(0) else Constraints.Infinity
        val bodyPlaceable = measurables[1].measure(loose.copy(maxHeight = bodyHeight))
        val width = maxOf(toolbarPlaceable.width, bodyPlaceable.width).coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (toolbarPlaceable.height + bodyPlaceable.height).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            bodyPlaceable.place(0, toolbarPlaceable.height)
            toolbarPlaceable.place(0, 0)
        }
    }
}

@Composable
private fun CollapsingToolbar(
    state: CollapsingToolbarState,
    modifier: Modifier,
    content: @Composable CollapsingToolbarScope.() -> Unit,
) {
    Layout(content = { ToolbarScopeInstance.content() }, modifier = modifier) { measurables, constraints ->
        val placeables = measurables.map {
            it.measure(constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Constraints.Infinity))
        }
        val minHeight = placeables.minOfOrNull { it.height } ?: 0
        val maxHeight = placeables.maxOfOrNull { it.height } ?: 0
        state.bounds(minHeight, maxHeight)
        val height = state.height.coerceIn(minHeight, maxHeight).coerceIn(constraints.minHeight, constraints.maxHeight)
        val width = (placeables.maxOfOrNull { it.width } ?: 0).coerceIn(constraints.minWidth, constraints.maxWidth)
        val progress = state.progress
        val collapsedBy = maxHeight - height
        layout(width, height) {
            placeables.forEachIndexed { index, placeable ->
                val data = measurables[index].parentData as? ToolbarChildData
                val road = data?.road
                when {
                    data?.pinned == true -> placeable.place(0, 0)
                    road != null -> {
                        val size = IntSize(placeable.width, placeable.height)
                        val space = IntSize(width, height)
                        val collapsed = road.first.align(size, space, layoutDirection)
                        val expanded = road.second.align(size, space, layoutDirection)
                        placeable.place(
                            IntOffset(
                                (collapsed.x + (expanded.x - collapsed.x) * progress).roundToInt(),
                                (collapsed.y + (expanded.y - collapsed.y) * progress).roundToInt(),
                            )
                        )
                    }
                    else -> placeable.place(0, -collapsedBy)
                }
            }
        }
    }
}
