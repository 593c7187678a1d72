/*
 * A pill-shaped horizontal selector for feeling types, built with Compose. The public entry sizes
 * the control from the space it is given. FeelingTypeSelector draws the background, a circular
 * indicator behind the chosen item and a row of icon-and-label buttons. Selection is hoisted: the
 * caller passes the current type and gets taps through onSelect, where null means cleared.
 * Indicator remembers the last chosen index so a cleared selection fades out in place, keeping its
 * last color and position.
 */
package jp.garrator.android.pairs.prompt.ui.top.item

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import jp.garrator.android.pairs.prompt.ui.common.PromptFeelingTypeResource
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import unnamed.AppTheme

private val backgroundColor = Color(0xCCEFF3F3)
private val borderColor = Color(0x66FFFFFF)

@Composable
fun PromptTopFeelingTypeSelectorItem(
    feelingTypes: ImmutableList<PromptFeelingTypeResource>,
    onSelect: (PromptFeelingTypeResource?) -> Unit,
    feelingType: PromptFeelingTypeResource?,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing; it also keeps the size from reaching zero, which would divide
    // by zero for the item width and give aspectRatio a ratio of 0, which it rejects.
    if (feelingTypes.isEmpty()) {
        return
    }

    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        val itemWidth = 40.dp * feelingTypes.size
        // This value is the total width of the row, held between 40dp and 80dp per item. With 3
        // types and maxWidth 300dp, coerceIn(120dp, 240dp) gives 240dp, so each item is 80dp. With
        // maxWidth 100dp it still gives 120dp and overflows.
        val itemHeight = maxWidth.coerceIn(itemWidth, 80.dp * feelingTypes.size)
        // An aspect ratio equal to the item count makes the height equal to one item's width, so
        // every item is square.
        FeelingTypeSelector(
            feelingTypes,
            itemHeight,
            onSelect = { onSelect(it) },
            feelingType,
            Modifier
                .width(itemHeight)
                .aspectRatio(feelingTypes.size.toFloat()),
        )
    }
}

@Composable
private fun Selector(
    feelingType: PromptFeelingTypeResource,
    width: Dp,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // The full label is what accessibility announces, while the visible text uses the short label.
    val label = stringResource(feelingType.labelResId)
    // clearAndSetSemantics drops the icon's and text's own semantics, so the item is read as one
    // button. Sizes scale with width: an 80dp item gets a 33.6dp icon, 3.2dp spacing and an 11.2dp
    // font.
    Column(
        modifier = Modifier
            .size(width)
            .clearAndSetSemantics {
                contentDescription = label
                role = Role.Button
            }
            .then(modifier),
        verticalArrangement = Arrangement.spacedBy(0.04f * width, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            ImageVector.vectorResource(feelingType.iconResId),
            null,
            modifier = Modifier.size(0.42f * width),
            tint = AppTheme.colors.contentPrimary,
        )

        Text(
            textAlign = TextAlign.Center,
            text = stringResource(feelingType.labelShortResId),
            style = AppTheme.typography.caption.copy(
                color = AppTheme.colors.contentPrimary,
                fontSize = with(density) { (0.14f * width).toSp() },
            ),
        )
    }
}

@Composable
private fun FeelingTypeSelector(
    feelingTypes: ImmutableList<PromptFeelingTypeResource>,
    width: Dp,
    onSelect: (PromptFeelingTypeResource?) -> Unit,
    feelingType: PromptFeelingTypeResource?,
    modifier: Modifier = Modifier,
) {
    val scope = rememberCoroutineScope()
    // indexOf gives -1 for null or an unknown type, and takeIf turns that into null, meaning no
    // indicator target.
    val indicatorIndex = feelingTypes.indexOf(feelingType).takeIf { 0 <= it }
    // The indicator fades in when something is chosen and fades out when the selection clears.
    val alpha by animateFloatAsState(
        if (feelingType != null) 1f else 0f,
        animationSpec = tween(),
    )

    // 50 is a percentage of the height, which gives fully rounded ends.
    val shape = RoundedCornerShape(50)
    Box(
        modifier
            .clip(shape)
            .background(backgroundColor)
            .border(0.5.dp, borderColor, shape),
    ) {
        // The indicator and the selectors share this width, so the indicator's offset lines up
        // with the items.
        val itemWidth = width / feelingTypes.size
        // The indicator is drawn first in the Box, so it sits beneath the row of selectors.
        Indicator(
            feelingTypes,
            itemWidth,
            indicatorIndex,
            Modifier.graphicsLayer { this.alpha = alpha },
        )
        Row(Modifier.selectableGroup()) {
            feelingTypes.forEachIndexed { index, feelingType ->
                Selector(
                    feelingType,
                    itemWidth,
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        scope.launch {
                            // Tapping the selected type again clears the selection
                            onSelect(
                                when (index) {
                                    // With no selection, indicatorIndex is null and matches no
                                    // index, so the tapped type is selected.
                                    indicatorIndex -> null
                                    else -> feelingType
                                },
                            )
                        }
                    },
                )
            }
        }
    }
}

@Composable
private fun Indicator(
    feelingTypes: ImmutableList<PromptFeelingTypeResource>,
    width: Dp,
    indicatorIndex: Int?,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    // Because this is only updated in the LaunchedEffect at the end, it still holds the old index
    // during the composition in which the selection clears.
    var previousIndicatorIndex by remember { mutableStateOf(indicatorIndex) }
    // One item width in pixels. At density 2, an 80dp item is 160px, so index 2 sits at x = 320.
    val offsetPx = with(density) { width.toPx() }.roundToInt()
    // A 4% inset keeps the circle off the item's edges.
    val padding = 0.04f * width

    // Without a selection the color of the last selected type is kept
    @Composable
    fun indicatorAnimateColorAsState(
        color: (PromptFeelingTypeResource) -> Color,
    ): State<Color> = if (indicatorIndex != null) {
        // Moving between two selections animates the color. Each color is drawn at 0.72 alpha.
        animateColorAsState(
            feelingTypes.getOrNull(indicatorIndex)
                ?.let(color)
                ?.copy(alpha = 0.72f) ?: Color.Transparent,
            animationSpec = tween(),
        )
    } else {
        // This is a plain, unanimated state that keeps the color of the last selected type, or
        // transparent if nothing was ever chosen.
        remember {
            mutableStateOf(
                previousIndicatorIndex
                    ?.let { feelingTypes.getOrNull(it) }
                    ?.let(color)
                    ?.copy(alpha = 0.72f) ?: Color.Transparent,
            )
        }
    }

    // The light and dark colors of one type form the two ends of the gradient.
    val startColor by indicatorAnimateColorAsState { feelingType -> feelingType.colorLight }
    val endColor by indicatorAnimateColorAsState { feelingType -> feelingType.colorDark }
    // Without a selection the indicator stays at the last selected position
    val offset by if (indicatorIndex != null) {
        // When coming from no selection, this state is newly created at its target, so the
        // indicator appears at the new item rather than sliding there while it fades in.
        animateIntOffsetAsState(IntOffset(offsetPx * indicatorIndex, 0))
    } else {
        // If nothing was selected before, the indicator stays at the first item.
        remember { mutableStateOf(IntOffset((previousIndicatorIndex ?: 0) * offsetPx, 0)) }
    }
    Box(
        Modifier
            .size(width)
            .offset { offset }
            .then(modifier),
        Alignment.Center,
    ) {
        Box(
            Modifier
                .padding(padding)
                .matchParentSize()
                .clip(CircleShape)
                .drawWithCache {
                    // The gradient is painted first. Then a black-to-transparent radial gradient,
                    // centered on the top-left corner with a radius of the full width, darkens
                    // that corner. The content is drawn last.
                    onDrawWithContent {
                        drawRect(
                            Brush.linearGradient(
                                listOf(startColor, endColor),
                            ),
                        )
                        drawRect(
                            Brush.radialGradient(
                                listOf(Color.Black, Color.Transparent),
                                center = Offset.Zero,
                                radius = size.width,
                            ),
                        )
                        drawContent()
                    }
                },
        )
    }
    // Keyed on the index, this runs after each change and records the new value for the next time
    // the selection clears.
    LaunchedEffect(indicatorIndex) {
        previousIndicatorIndex = indicatorIndex
    }
}
