/*
 * Shows a horizontally scrolling strip of tappable days, from startDate up to but not including
 * endDate, and highlights the day equal to selectedDate with a tinted background and a dot.
 * FadeContainer lays gradient boxes over the LazyRow through ThreePartLayout, and each date
 * becomes a DayItem labeled with a narrow weekday name. Selection is not stored here: taps report
 * the date through onSelectedDate, and the caller must pass it back as selectedDate.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit

@Composable
fun DayPicker(
    selectedDate: LocalDate,
    onSelectedDate: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    startDate: LocalDate = LocalDate.now(),
    endDate: LocalDate = startDate.plusDays(31),
    color: Color = AppTheme.colors.surface,
) {
    // Background of the selected day: a translucent black tint over the picker color
    val selectedColor = remember(color) {
        // Keyed on color, so the composited tint is recomputed only when the picker color changes.
        Color(0x1A000000).compositeOver(color)
    }

    // Every DayItem gets this padding on each side, so neighbouring cells sit twice this far
    // apart.
    val spacing = 8.dp

    val layoutDirection = LocalLayoutDirection.current
    val start = contentPadding.calculateStartPadding(layoutDirection)
    val end = contentPadding.calculateEndPadding(layoutDirection)

    // Subtracts spacing because items add their own. With the default 24dp sides, start is 24 - 8
    // = 16 and end is 24 - 8 + 24 = 40, which places the first cell 24dp and the last cell 48dp
    // from the edges.
    val columnContentPadding = PaddingValues(
        start = start - spacing,
        top = contentPadding.calculateTopPadding(),
        end = end - spacing + end,
        bottom = contentPadding.calculateBottomPadding(),
    )
    // With default padding, the start overlay is 24dp wide and fades from solid color to
    // transparent. The end overlay is 48dp wide: transparent at its start and solid from its
    // midpoint (1 - 24/48 = 0.5) onward.
    FadeContainer(
        topSpacing = start,
        topFade = 0.dp,
        bottomSpacing = end,
        bottomFade = end,
        color = color,
        modifier = modifier,
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = columnContentPadding,
        ) {
            // until excludes endDate, so the defaults give 31 cells, today through today plus 30.
            // Dates serve as keys, so cells keep their identity when startDate shifts.
            items(
                count = startDate.until(endDate, ChronoUnit.DAYS).toInt(),
                key = { startDate.plusDays(it.toLong()) },
            ) { index ->
                val date = startDate.plusDays(index.toLong())
                // Remembering the lambda keeps it identical across recompositions while the
                // callback and date stay the same.
                val onClick = remember(onSelectedDate, date) { { onSelectedDate(date) } }
                // withLocale returns a localized copy and leaves the shared formatter unchanged.
                // NARROW text is often a single letter, such as M for Monday in English.
                val dayOfWeek = dayOfWeekFormatter
                    .withLocale(currentLocale())
                    .format(date.dayOfWeek)
                DayItem(
                    onClick,
                    dayOfWeek,
                    date.dayOfMonth.toString(),
                    date == selectedDate,
                    selectedColor,
                    modifier = Modifier.padding(horizontal = spacing),
                )
            }
        }
    }
}

/**
 * Shows [content] with gradients of [color] laid over its start and end edges.
 */
@Composable
private fun FadeContainer(
    topSpacing: Dp,
    topFade: Dp,
    bottomSpacing: Dp,
    bottomFade: Dp,
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // ThreePartLayout reads children by position, so content must stay first, then the start
    // overlay, then the end overlay.
    Layout(
        modifier = modifier,
        measurePolicy = ThreePartLayout,
        content = {
            content()

            val topHeight = topSpacing + topFade
            val bottomHeight = bottomSpacing + bottomFade
            Box(
                modifier = Modifier
                    .width(topHeight)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            (topFade / topHeight) to color,
                            1F to color.copy(alpha = 0f),
                        )
                    )
            )
            Box(
                modifier = Modifier
                    .width(bottomHeight)
                    .fillMaxHeight()
                    .background(
                        Brush.horizontalGradient(
                            (0F) to color.copy(alpha = 0f),
                            (1F - (bottomFade / bottomHeight)) to color
                        )
                    )
            )
        }
    )
}

/**
 * Turning off minimum interactive size enforcement keeps the clickable Surface at the Column's 28
 * by 48dp instead of enlarging it to Material's minimum touch target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DayItem(
    onClick: () -> Unit,
    dayOfWeek: String,
    dayOfMonth: String,
    selected: Boolean,
    selectedColor: Color,
    modifier: Modifier = Modifier,
) =
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = AppTheme.shapes.small.copy(CornerSize(8.dp)),
            color = if (selected) selectedColor else Color.Transparent,
            contentColor = AppTheme.colors.onSurface,
        ) {
            // The 4dp padding leaves a 20 by 40dp area for the two labels and, when selected, the
            // dot.
            Column(
                modifier = Modifier
                    .size(width = 28.dp, height = 48.dp)
                    .padding(4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = dayOfWeek, style = AppTypography.current.caption)
                Text(
                    modifier = Modifier.offset(y = 0.dp),
                    text = dayOfMonth,
                    style = AppTypography.current.body1,
                )

                // The weighted spacer takes the height left below the labels and pushes the dot to
                // the bottom.
                if (selected) {
                    Spacer(modifier = Modifier.weight(1f))
                    SelectedIndicator()
                }
            }
        }
    }

@Composable
private fun SelectedIndicator(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
) = Box(
    modifier = modifier
        .size(4.dp)
        .background(
            color = color,
            shape = CircleShape,
        )
)

/**
 * Built once on first use and shared by all cells.
 */
private val dayOfWeekFormatter: DateTimeFormatter by lazy { createDayOfWeekFormatter() }

private fun createDayOfWeekFormatter(): DateTimeFormatter =
    DateTimeFormatterBuilder().appendText(ChronoField.DAY_OF_WEEK, TextStyle.NARROW).toFormatter()
