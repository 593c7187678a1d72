/*
 * Draws a login-bonus status card with three day steps: a row of icons joined by arrows, and a row
 * of day labels beneath. Each icon, arrow and label compares its own step number with the current
 * day count to choose a highlighted or plain color, and all highlighting turns off once the day
 * reaches 4. The first arrow's measured width is kept in state and reused as spacer width in the
 * label row, so the labels line up under their icons. Nothing is drawn when no bonus days are
 * given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.value.LoginBonusDays

@Composable
private fun EyeCatchArrow(
    startDay: Int,
    day: Int,
    modifier: Modifier = Modifier,
) {
    // The arrow is highlighted once the day reaches the step it leads into, but only while day is
    // under 4; e.g. with day 2, the arrow with startDay 2 uses constColorA and the one with
    // startDay 3 uses constColorB.
    val color = when (startDay <= day && day < 4) {
        true -> constColorA
        else -> constColorB
    }
    Image(
        imageVector = ImageVector.vectorResource(DrawableResources.eyeCatchArrow),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
    )
}

@Composable
private fun EyeCatchIcon(
    number: Int,
    day: Int,
    modifier: Modifier = Modifier,
) {
    // Steps 1 and 2 share one icon and step 3 gets its own final icon; any other number returns
    // before drawing anything.
    val res = when (number) {
        1 -> IconResources.bonusDayIcon
        2 -> IconResources.bonusDayIcon
        3 -> IconResources.lastBonusDayIcon
        else -> return
    }
    // The icons follow the arrow rule: with day 3 all three icons take constColorA, while day 0,
    // or day 4 and above, leaves every icon in constColorB.
    val color = when (number <= day && day < 4) {
        true -> constColorA
        else -> constColorB
    }
    Image(
        imageVector = ImageVector.vectorResource(res),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
    )
}

@Composable
private fun EyeCatchText(
    number: Int,
    day: Int,
    modifier: Modifier = Modifier,
) {
    val text = stringResource(StringResources2.loginBonusDayFormat, number.toString())
    // Labels use the same highlight rule but take the theme's primary and secondary colors instead
    // of the palette tints.
    val color = when (number <= day && day < 4) {
        true -> AppTheme.colors.primary
        else -> AppTheme.colors.secondary
    }
    val style = AppTheme.typography.bodyLarge
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        style = style,
    )
}

@Composable
fun TopLoginStatus(
    modifier: Modifier = Modifier,
    days: LoginBonusDays? = null,
) {
    val density = LocalDensity.current
    // When days is absent, nothing is emitted, so the card takes no space at all.
    if (days == null) return
    // This starts at zero, so the label spacers are collapsed on the first frame and only widen
    // after the arrow reports its size and triggers recomposition.
    var width by remember { mutableStateOf(0.dp) }
    Surface(
        modifier = modifier,
        color = Color.Transparent,
    ) {
        // The card has a fixed 600dp width inside its padding; the outer transparent Surface only
        // carries the caller's modifier.
        Surface(
            modifier = Modifier
                .width(600.dp)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            shape = RoundedCornerShape(16.dp),
            shadowElevation = 8.dp,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(StringResources2.loginStatusTitle),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleMedium,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Each icon gets equal weight, so the three columns split whatever width the
                    // arrows leave.
                    EyeCatchIcon(
                        1,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                    // The arrow's measured width is reused by the spacers of the text row below
                    EyeCatchArrow(
                        2,
                        days.date,
                        modifier = Modifier
                            .onSizeChanged { width = with(density) { it.width.toDp() } }
                    )
                    EyeCatchIcon(
                        2,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                    // This arrow is not measured; the spacers assume it is as wide as the first
                    // arrow, since both draw the same vector.
                    EyeCatchArrow(3, days.date)
                    EyeCatchIcon(
                        3,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    EyeCatchText(
                        1,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                    // The spacer matches the arrow width so each label sits under the weighted
                    // icon column above it.
                    Spacer(modifier = Modifier.width(width))
                    EyeCatchText(
                        2,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(modifier = Modifier.width(width))
                    EyeCatchText(
                        3,
                        days.date,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Tint for steps already reached.
 */
private val constColorA = ColorPalette.ocean

/**
 * Tint for steps not yet reached, and for every step once day is 4 or more.
 */
private val constColorB = AppColors.fern
