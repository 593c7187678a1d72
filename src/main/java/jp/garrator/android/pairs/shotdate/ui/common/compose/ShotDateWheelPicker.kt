/*
 * Renders a wheel picker three rows tall. The items are padded with a Unit placeholder at each end
 * and laid out in a LazyColumn whose rows are each a third of the available height, and the row in
 * the middle of the viewport counts as selected. Each row's alpha and X rotation come from its
 * on-screen offset through calculateAlpha and calculateFlingOffset, so rows fade and tilt away
 * from the centre. Three effects share the list state: one reports passing rows once scrolling has
 * begun, one reports the selection when scrolling stops, and one scrolls back to initial when it
 * or the items change.
 */
package jp.garrator.android.pairs.shotdate.ui.common.compose

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.ui.compose.LimitedScrollVelocityFlingBehavior

import kotlin.math.round

import kotlinx.collections.immutable.ImmutableList

/**
 * 3 アイテム分の高さで表示するホイール型ピッカー。
 * 先頭と末尾にはダミーのアイテムを置き、中央のアイテムを選択中とする。
 */
@Suppress("UNCHECKED_CAST")
@Composable
public fun <T> ShotDateWheelPicker(
    items: ImmutableList<T>,
    onItemSelect: (Int, T) -> Unit,
    modifier: Modifier = Modifier,
    initial: T? = null,
    enabled: Boolean = true,
    onItemPass: (() -> Unit)? = null,
    content: @Composable BoxScope.(T) -> Unit,
) {
    val latestOnItemSelect by rememberUpdatedState(onItemSelect)

    val dummyItem = Unit
    // The placeholders let the first and last real items reach the middle row. For example,
    // [a,b,c] becomes [Unit,a,b,c,Unit], and a sits in the middle when index 0 is the first
    // visible row.
    val wheelItems = listOf(dummyItem) + items + dummyItem
    val initialItemIndex = wheelItems.indexOfItemOrNull(initial)

    // The first visible row is set one before the wanted item so that the item lands in the
    // middle. An initial item at wheel index 3 starts the list at index 2, and a missing or null
    // initial starts it at 0.
    val lazyListState = rememberLazyListState(
        initialItemIndex?.let { (it - 1).coerceAtLeast(minimumValue = 0) } ?: 0
    )
    val isScrollInProgress = lazyListState.isScrollInProgress
    val selectedIndex by remember {
        // derivedStateOf recomputes this on every layout change but only notifies readers when the
        // index actually changes.
        derivedStateOf { lazyListState.getVisibleItemIndex() }
    }

    // This stays false until the first scroll starts, so the initial layout never fires
    // onItemPass.
    var enableToPassItem by remember { mutableStateOf(value = false) }

    // 820 dp is converted to pixels for the current density and passed as the limit to the
    // velocity wrapper.
    val maxScrollVelocityPx = LocalDensity.current.run { 820.dp.toPx() }
    val slowSnapFlingBehavior = rememberShotDateWheelPickerSnapFlingBehavior(lazyListState)
    val flingBehavior = LimitedScrollVelocityFlingBehavior(
        maxScrollVelocityPx,
        slowSnapFlingBehavior,
    )

    BoxWithConstraints(modifier = modifier) {
        // Dividing maxHeight by three makes exactly three rows fill the box.
        val itemHeight = remember(maxHeight) { maxHeight / 3 }

        /**
         * ビューポート内の 1 アイテム分の高さ（px）
         */
        val singleViewPortHeightPx by remember {
            derivedStateOf {
                // This is the same third of the viewport, in pixels, and is the unit used by the
                // alpha and rotation calculations.
                lazyListState.computeItemHeight()
            }
        }

        LazyColumn(
            state = lazyListState,
            flingBehavior = flingBehavior,
            userScrollEnabled = enabled,
        ) {
            itemsIndexed(
                items = wheelItems,
                key = { index, _ -> index },
            ) { index, t ->
                val itemInfo = lazyListState.layoutInfo.visibleItemsInfo.find { it.key == index }

                /**
                 * item-start（画面）の位置
                 */
                val itemStart = itemInfo?.offset?.toFloat() ?: 0f

                // The layer block is rebuilt whenever the row's offset changes, so alpha and
                // rotation follow the scroll.
                val layer = remember<GraphicsLayerScope.() -> Unit>(itemStart) {
                    {
                        val itemAlpha = calculateAlpha(
                            singleViewPortHeightPx = singleViewPortHeightPx,
                            itemStartOffsetPx = itemStart,
                        )
                        alpha = itemAlpha
                        // 中央から離れるほど傾ける
                        rotationX = calculateFlingOffset(
                            singleViewPortHeightPx = singleViewPortHeightPx,
                            itemStartOffsetPx = itemStart,
                            alpha = itemAlpha,
                        )
                    }
                }

                Box(
                    Modifier
                        .fillParentMaxWidth()
                        .height(itemHeight)
                        .graphicsLayer(layer),
                    contentAlignment = Alignment.Center,
                ) {
                    // Placeholder rows render as empty boxes that only take up space.
                    if (t !is Unit) {
                        content(t as T)
                    }
                }
            }
        }
    }

    // スクロール開始後、選択位置が変わるたびに通知する
    LaunchedEffect(enableToPassItem, selectedIndex) {
        // The effect restarts on each change of selectedIndex, so every new middle row after the
        // first scroll produces one call.
        if (enableToPassItem) {
            onItemPass?.invoke()
        }
    }

    LaunchedEffect(isScrollInProgress) {
        if (isScrollInProgress) {
            enableToPassItem = true
        } else {
            // selectedIndex is a wheel index, and items.indexOf maps it back to the caller's list.
            // In [Unit,a,b,c,Unit], index 2 reports (1, b). With duplicate items, the first equal
            // one's index is reported.
            val selectedItem = wheelItems.getOrNull(selectedIndex)
            if (selectedItem == null || selectedItem is Unit) return@LaunchedEffect
            latestOnItemSelect(
                items.indexOf(selectedItem as T),
                selectedItem,
            )
        }
    }

    LaunchedEffect(initial, items) {
        // The list scrolls only when the middled item differs from initial, using the same
        // one-row-back offset rule as the starting position.
        wheelItems.getOrNull(selectedIndex)?.let { selectedItem ->
            if (initial == selectedItem) return@let
            val itemIndex = wheelItems.indexOfItemOrNull(initial)?.let {
                (it - 1).coerceAtLeast(minimumValue = 0)
            } ?: 0
            lazyListState.scrollToItem(index = itemIndex)
        }
    }
}

// 表示中の 2 番目（中央）のアイテムのインデックス
private fun LazyListState.getVisibleItemIndex(): Int =
    runCatching { layoutInfo.visibleItemsInfo[1] }.getOrNull()?.index ?: 1

private fun LazyListState.computeItemHeight(): Float {
    val wheelCount = 3f
    return this.layoutInfo.run {
        viewportSize.height / wheelCount
    }
}

// 中央で 1、上下の端に向かって 0.2 まで小さくなる
private fun calculateAlpha(
    singleViewPortHeightPx: Float,
    itemStartOffsetPx: Float,
): Float {
    // Until the viewport is measured, every row gets the minimum alpha.
    if (singleViewPortHeightPx <= 0f) return 0.2f
    if (itemStartOffsetPx < 0f) return 0.2f
    if (2f * singleViewPortHeightPx < itemStartOffsetPx) return 0.2f
    // With 100 px rows: offset 50 gives 0.6, offset 100 gives 1, offset 150 gives 0.6, and offset
    // 200 gives 0.2. The result is rounded to two decimals.
    val ratio = if (itemStartOffsetPx < singleViewPortHeightPx) {
        itemStartOffsetPx * 0.8f / singleViewPortHeightPx + 0.2f
    } else {
        1f - (itemStartOffsetPx - singleViewPortHeightPx) * 0.8f / singleViewPortHeightPx
    }
    return round(ratio * 100) / 100
}

private fun calculateFlingOffset(
    singleViewPortHeightPx: Float,
    itemStartOffsetPx: Float,
    alpha: Float,
): Float {
    // The lowest alpha of 0.2 gives the largest tilt, (1 - 0.2) * 30 = 24 degrees.
    val stiffness = 30f

    // 中央より上のアイテムは負、それ以外は正の向き
    val sign = if (
        singleViewPortHeightPx <= 0f ||
        itemStartOffsetPx < 0f ||
        !(itemStartOffsetPx > 2f * singleViewPortHeightPx) && itemStartOffsetPx < singleViewPortHeightPx
    ) {
        -1f
    } else {
        // With 100 px rows, offset 50 gives -1 * (1 - 0.6) * 30 = -12, and offset 150 gives +12.
        1f
    }

    return sign * (1f - alpha) * stiffness
}

/**
 * Returns null instead of -1 when the item is absent.
 */
private fun <T> List<T>.indexOfItemOrNull(item: T): Int? =
    indexOf(item).takeIf { it > -1 }

@Composable
private fun rememberShotDateWheelPickerSnapFlingBehavior(lazyListState: LazyListState): FlingBehavior {
    val snapLayoutInfoProvider = remember(lazyListState) { SnapLayoutInfoProvider(lazyListState) }
    // A frictionMultiplier of 2 makes the decay slow down faster than the library default of 1.
    val decayAnimationSpec = remember { exponentialDecay<Float>(frictionMultiplier = 2f) }
    val snapFlingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
    // The snap behavior and the decay spec are handed together to the picker-specific fling
    // behavior, which is remembered per decay spec and layout provider.
    return remember(decayAnimationSpec, snapLayoutInfoProvider) {
        ShotDateWheelPickerSnapFlingBehavior(decayAnimationSpec, snapFlingBehavior)
    }
}
