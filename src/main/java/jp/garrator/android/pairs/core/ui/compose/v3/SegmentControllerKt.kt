/*
 * Lays out a horizontal row of tappable text segments with a thin indicator bar under them. The
 * bar slides and resizes between segments as a fractional position changes, for example while a
 * pager is swiped. SegmentController over a PagerState turns pager state into that position,
 * SegmentController over a page and an offset builds the styled segments and the bar, and
 * segmentControllerRow measures and places everything in a SubcomposeLayout. The segments are
 * subcomposed and measured first, because the indicator's offset and width come from their
 * measured widths. When the segments fit, the row centers them; when they don't, it gives each one
 * an equal share of the width.
 */
package jp.garrator.android.pairs.core.ui.compose.v3

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.DotBadge

/**
 * Measures the segments, centers them or divides the width evenly among them, and places one
 * indicator along the bottom edge at the position given by offset: the integer part picks a
 * segment and the fractional part moves toward the next one.
 */
@Composable
private fun segmentControllerRow(
    offset: Float,
    spacing: Dp,
    indicator: @Composable (Modifier) -> Unit,
    modifier: Modifier = Modifier,
    segments: @Composable () -> Unit,
) {
    // selectableGroup marks the row as one group of selectable items for accessibility.
    Surface(
        modifier = modifier.selectableGroup(),
        color = AppTheme.colors.surface,
        contentColor = AppTheme.colors.onSurface,
    ) {
        SubcomposeLayout(modifier = Modifier.fillMaxWidth()) { constraints ->
            // Composition and Measurement
            val segmentPlaceables = subcompose(
                slotId = SegmentControllerSlot.Segment,
                content = segments,
            ).map {
                // Each segment is measured on its own with a zero minimum and the full row width
                // as maximum, so it keeps its natural width unless it is wider than the row.
                it.measure(
                    Constraints(
                        maxWidth = constraints.maxWidth,
                    ),
                )
            }
            val segmentCount = segmentPlaceables.size
            val spacingPx = spacing.toPx()

            // Row height is the tallest segment; maxOf throws on an empty list, so at least one
            // segment is required.
            val columnMaxHeight = segmentPlaceables.maxOf { it.height }
            // Natural width of all segments plus one gap between each pair; for example, widths
            // 200 and 300 with a 16 px gap give 516.
            val contentWidth = segmentPlaceables.sumOf { it.width } + (segmentCount - 1) * spacingPx.toInt()
            // Leftover space is split evenly so the segments sit centered: a 1000 px row holding
            // 516 px of content gets a paddingStart of 242.
            val paddingStart = if (contentWidth < constraints.maxWidth) {
                (constraints.maxWidth - contentWidth) / 2
            } else {
                0
            }
            // When the content is wider than the row, every segment gets the same slot, e.g. 1000
            // / 2 = 500 px, and the gaps are dropped; when the content exactly fills the row,
            // neither padding nor fixed slots apply.
            val fixedSegmentWidth = if (contentWidth > constraints.maxWidth) {
                constraints.maxWidth / segmentCount
            } else {
                null
            }

            // Calculate the indicator position
            val indicatorColumn = offset.toInt()
            // Fractional part of offset, which is 0 when the position sits exactly on a segment.
            val indicatorColumnFraction = offset - indicatorColumn
            // Left edge of the current segment relative to paddingStart: in equal mode it is the
            // slot index times the slot width, otherwise the sum of the preceding widths plus one
            // gap each.
            val indicatorColumnOffset = fixedSegmentWidth?.let {
                indicatorColumn * it
            } ?: segmentPlaceables.asSequence()
                .take(indicatorColumn)
                .fold(0) { acc, segment ->
                    acc + segment.width + spacingPx.toInt()
                }
            val currentColumnWidth = fixedSegmentWidth ?: segmentPlaceables[indicatorColumn].width
            // For the last segment there is no next one, so the bar keeps the current segment's
            // width.
            val nextColumnWidth = fixedSegmentWidth ?: segmentPlaceables.getOrNull(indicatorColumn + 1)
                ?.width ?: currentColumnWidth
            // Moves the bar the same fraction across the current segment and, in natural mode,
            // across the gap: with widths 200 and 300, a 16 px gap and offset 0.5, this gives 0 +
            // 100 + 8 = 108.
            val indicatorOffset = indicatorColumnOffset +
                (currentColumnWidth * indicatorColumnFraction).toInt() +
                if (fixedSegmentWidth == null) {
                    (spacingPx.toInt() * indicatorColumnFraction).toInt()
                } else {
                    0
                }
            // Linear blend of the two widths; in the same example, 200 + (300 - 200) * 0.5 = 250.
            val indicatorWidth = currentColumnWidth +
                ((nextColumnWidth - currentColumnWidth) * indicatorColumnFraction).toInt()

            val indicatorPlaceable = subcompose(
                slotId = SegmentControllerSlot.Indicator,
                content = {
                    indicator(
                        Modifier
                            .width(currentColumnWidth.toDp())
                            .offset(x = (paddingStart + indicatorOffset).toDp(), y = 0.dp),
                    )
                },
            ).map {
                // The fixed-width constraint makes the measured indicator exactly indicatorWidth
                // wide, so it grows or shrinks as it moves.
                it.measure(Constraints.fixedWidth(indicatorWidth))
            }.first()

            val rowHeight = columnMaxHeight
            layout(
                width = constraints.maxWidth,
                height = rowHeight,
            ) {
                // Placement mirrors the width math above: equal slots with no gaps, or natural
                // widths with a gap after every segment except the last.
                var x = paddingStart
                for (i in segmentPlaceables.indices) {
                    val segment = segmentPlaceables[i]
                    segment.placeRelative(x, 0)
                    x += fixedSegmentWidth ?: segment.width
                    if (fixedSegmentWidth == null && i < segmentCount - 1) {
                        x += spacingPx.toInt()
                    }
                }
                // Placed after the segments and bottom-aligned, so the bar's bottom edge lines up
                // with the row's bottom edge and it draws over them.
                // The indicator's modifier already carries its horizontal offset.
                indicatorPlaceable.placeRelative(
                    0,
                    rowHeight - indicatorPlaceable.height,
                )
            }
        }
    }
}

/**
 * Draws one segment as a clipped, clickable surface that holds its centered title and, for a count
 * badge, a count shown beside it.
 */
@Composable
private fun segmentContent(
    segment: SegmentControllerState.Segment,
    containerColor: Color,
    shape: Shape,
    padding: PaddingValues,
    onClick: () -> Unit,
    textColor: Color,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
) {
    // Clipping before clickable keeps the click ripple inside the shape.
    val clickModifier = Modifier.clip(shape).clickable(onClick = onClick)

    Surface(
        modifier = clickModifier then modifier,
        color = containerColor,
    ) {
        val cornerMark = segment.badge
        Row(
            modifier = Modifier.padding(padding),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BadgedBox(
                badge = {
                    DotBadge(visible = false)
                },
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = segment.title,
                        style = textStyle.copy(
                            color = textColor,
                            textAlign = TextAlign.Center,
                        ),
                    )
                    // Only a CountBadge shows a number; any other badge value adds nothing beyond
                    // the BadgedBox's own badge slot.
                    if (cornerMark is SegmentControllerState.Segment.SegmentBadge.CountBadge) {
                        TextBadge(
                            state = BadgeState.Count(cornerMark.count),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Segment control with multiple options
 */
@Composable
fun SegmentController(
    state: SegmentControllerState,
    selectedIndicator: Int,
    offset: Float,
    onClickSegment: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses a fixed 8 dp gap; the indicator is a 2 dp tall box drawn in the current content color,
    // which the row's Surface provides.
    segmentControllerRow(
        offset = offset,
        spacing = 8.dp,
        indicator = { indicatorModifier ->
            Box(
                modifier = indicatorModifier
                    .height(2.dp)
                    .background(LocalContentColor.current),
            )
        },
        modifier = modifier,
        segments = {
            val defaultPadding = when (state.size) {
                // Horizontal padding shrinks as segments are added so more of them fit: 3 segments
                // give 50 - 30 = 20 dp, and 5 or more give 0 dp.
                SegmentControllerState.SegmentSize.DefaultSize -> {
                    (50 - 10 * state.segments.size).coerceAtLeast(0).dp
                }

                // Same rule for the smaller size: 3 segments give 40 - 24 = 16 dp, and 5 or more
                // give 0 dp.
                SegmentControllerState.SegmentSize.SmallSize -> {
                    (40 - 8 * state.segments.size).coerceAtLeast(0).dp
                }
            }
            val textStyle = when (state.size) {
                SegmentControllerState.SegmentSize.DefaultSize -> {
                    AppTheme.typography.textMedium
                }

                SegmentControllerState.SegmentSize.SmallSize -> {
                    AppTheme.typography.textSmall
                }
            }

            state.segments.forEach { segment ->
                val animatedTextColor by animateColorAsState(
                    targetValue = if (selectedIndicator == segment.index) {
                        // The highlighted segment is the one whose index equals selectedIndicator,
                        // matched by index rather than list position; the color animates whenever
                        // that changes.
                        ColorPalette.obsidian
                    } else {
                        ColorPalette.ebony
                    },
                    label = "SegmentTextColorAnimation",
                )
                // A tap reports segment.index rather than the list position; animateContentSize
                // smooths size changes such as a padding change when the segment count changes.
                segmentContent(
                    segment = segment,
                    containerColor = AppTheme.colors.surface,
                    textColor = animatedTextColor,
                    shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp),
                    padding = PaddingValues(
                        horizontal = defaultPadding,
                        vertical = 12.dp,
                    ),
                    onClick = {
                        onClickSegment(segment.index)
                    },
                    textStyle = textStyle,
                    modifier = Modifier.animateContentSize(),
                )
            }
        },
    )
}

@Composable
fun SegmentController(
    state: SegmentControllerState,
    pagerState: PagerState,
    onClickSegment: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Combines the page and its scroll fraction into one indicator position; for example, page 1
    // scrolled a quarter of the way toward page 2 gives 1.25, while the text highlight follows
    // currentPage alone.
    val offset = pagerState.currentPage.toFloat() + pagerState.currentPageOffsetFraction
    SegmentController(
        state = state,
        selectedIndicator = pagerState.currentPage,
        offset = offset,
        onClickSegment = onClickSegment,
        modifier = modifier,
    )
}
