/*
 * Lays out a vertical lazy list in which any entry can be scrolled to the viewport's vertical
 * center, and reports when scrolling stops. Each entry is wrapped in a custom Layout that adds
 * half of the leftover container height above the first entry and below the last one.
 * PeripheryItemOverlay turns a tap into an animated scroll that moves the tapped entry toward the
 * center. The two LazyListItemInfo extensions read the state's current layoutInfo to give an
 * entry's absolute distance from center and a signed closeness fraction.
 */
package jp.garrator.android.pairs.core.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CentralItemScope
import unnamed.CentralItemScopeInstance
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.round
import kotlin.math.sign

@Composable
fun <T> CentralItemLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    items: ImmutableList<T> = persistentListOf(),
    itemKey: ((index: Int, item: T) -> Any)? = null,
    contentType: (index: Int, item: T) -> Any? = { _, _ -> null },
    reverseLayout: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) {
        Arrangement.Top
    } else {
        Arrangement.Bottom
    },
    userScrollEnabled: Boolean = true,
    onScrollStopped: () -> Unit = {},
    itemContent: @Composable CentralItemScope.(state: LazyListState, index: Int, containerSize: IntSize, item: T) -> Unit
) {
    // derivedStateOf means readers are only notified when the boolean actually flips, not on every
    // scroll frame.
    val isScrollInProgress by remember { derivedStateOf { state.isScrollInProgress } }
    // The effect below always calls the latest callback, and a new lambda does not restart the
    // effect.
    val currentOnScrollStopped by rememberUpdatedState(onScrollStopped)
    BoxWithConstraints(
        modifier = modifier
    ) {
        // The container size in pixels comes from the box's max constraints. It drives the
        // centering padding and is also handed to every item's content.
        val containerSize = IntSize(
            width = LocalDensity.current.run { maxWidth.roundToPx() },
            height = LocalDensity.current.run { maxHeight.roundToPx() }
        )
        LazyColumn(
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled
        ) {
            itemsIndexed(
                items = items,
                key = itemKey,
                contentType = contentType
            ) { index, item ->
                Layout(
                    content = {
                        CentralItemScopeInstance.itemContent(state, index, containerSize, item)
                    },
                    // The first and last items get extra space so that they can be scrolled to the vertical center.
                    measurePolicy = { measurables, constraints ->
                        val peripheryMeasurable = measurables.firstOrNull()
                        if (peripheryMeasurable == null) {
                            // An item whose content emits nothing takes zero size, and no padding
                            // is added to it.
                            layout(width = 0, height = 0) {}
                        } else {
                            val peripheryPlaceable = peripheryMeasurable.measure(constraints)
                            // Example: with a container height of 800 and an item height of 200,
                            // paddingStart is 300. The item is placed at y = 300, so when the list
                            // is at its top, the item's midpoint sits at 400, the container's
                            // center.
                            val paddingStart = if (index == 0) {
                                (containerSize.height - peripheryPlaceable.height) / 2
                            } else {
                                0
                            }
                            // A single-item list gets both paddings on the same entry, because
                            // index 0 is also lastIndex.
                            val paddingEnd = if (index == items.lastIndex) {
                                (containerSize.height - peripheryPlaceable.height) / 2
                            } else {
                                0
                            }
                            layout(
                                width = peripheryPlaceable.width,
                                height = peripheryPlaceable.height + paddingStart + paddingEnd
                            ) {
                                peripheryPlaceable.place(x = 0, y = paddingStart)
                            }
                        }
                    }
                )
            }
        }
    }
    // The effect restarts each time the flag changes and fires the callback whenever it becomes
    // false. This includes the first composition, when no scroll is running.
    DisposableEffect(isScrollInProgress) {
        if (!isScrollInProgress) {
            currentOnScrollStopped()
        }
        onDispose {}
    }
}

@Composable
fun CentralItemScope.PeripheryItemOverlay(
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    itemKey: Any,
    modifier: Modifier = Modifier
) {
    // The interaction source is remembered so it survives recomposition. Because indication is
    // null, a tap shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    coroutineScope.launch {
                        // Scrolls the tapped item towards the center
                        val distance = scrollDistanceToCenter(lazyListState, itemKey)
                        // A null distance leaves the list where it is.
                        if (distance != null) {
                            lazyListState.animateScrollBy(distance)
                        }
                    }
                }
            )
    )
}

fun LazyListItemInfo.peripheryItemOffset(
    lazyListState: LazyListState
): Float = distanceFromCenter(this, lazyListState)

fun LazyListItemInfo.peripheryItemFraction(
    lazyListState: LazyListState
): Float = computeCenterFraction(this, lazyListState)

/** Distance between the item's offset and the offset that would center it in the viewport. */
private fun distanceFromCenter(
    itemInfo: LazyListItemInfo,
    lazyListState: LazyListState
): Float {
    val layoutInfo = lazyListState.layoutInfo
    val start = layoutInfo.viewportStartOffset
    val end = layoutInfo.viewportEndOffset
    // Example: with a viewport of 0..1000 and an item size of 200, center is 400. An item at
    // offset 100 is 300 away. ceil rounds a half-pixel center up.
    val center = ceil(x = (start + end - itemInfo.size) / 2f)
    return abs(x = center - itemInfo.offset)
}

/** Signed closeness of the item to the viewport center, rounded to three decimals. */
private fun computeCenterFraction(
    itemInfo: LazyListItemInfo,
    lazyListState: LazyListState
): Float {
    val startOffset = abs(lazyListState.layoutInfo.viewportStartOffset)
    val endOffset = abs(lazyListState.layoutInfo.viewportEndOffset)
    val lastIndex = lazyListState.layoutInfo.totalItemsCount - 1
    // For index 0 and the last index, itemInfo.size includes the centering padding added by the
    // measure policy.
    val peripheryCenter = ceil(x = (startOffset + endOffset - itemInfo.size) / 2f)
    val itemOffset = ceil(x = itemInfo.offset.toFloat())
    // For the padded first and last entries, the raw offset is halved before comparison. The last
    // entry also measures from peripheryCenter, as middle entries do.
    val peripheryOffset = when (itemInfo.index) {
        0 -> {
            abs(x = itemOffset) / 2f
        }
        lastIndex -> {
            peripheryCenter - abs(x = itemOffset) / 2f
        }
        else -> {
            peripheryCenter - itemOffset
        }
    }
    // sign() of zero is zero, so an exact zero offset is treated as positive instead.
    val sign = if (peripheryOffset == 0.0f) {
        1.0f
    } else {
        sign(x = peripheryOffset)
    }
    val offset = peripheryCenter - abs(x = peripheryOffset)
    // When the item spans the whole viewport, peripheryCenter is 0. This returns 0 rather than
    // dividing by zero.
    if (peripheryCenter == 0.0f) {
        return 0.0f
    }
    // The result is 0 at center, positive above it and negative below it. Example: with
    // peripheryCenter 400, an item at offset 100 gives 300, then 100/400 = 0.25, which returns
    // 0.75. An item at offset 600 gives -200, then 200/400, which returns -0.5.
    return sign * (1.0f - round(x = (offset / peripheryCenter) * 1000.0f) / 1000.0f)
}
