/*
 * Draws the top strip of a beginner-package sheet: a limited-time label with a countdown, and a
 * close button at the end. BeginnerPackageHeader sets the background, padding and a shared content
 * color. It weights the countdown text at 1 so that the text takes whatever width the icon button
 * leaves. The caller supplies the remaining milliseconds and the close callback, so the countdown
 * changes only when the caller passes a new value. TimeText shows the remaining time as hours,
 * minutes and seconds; HeaderContentColor is the colour of a header strip's texts and icons.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Both texts get body2 through LocalTextStyle, so they share one style without each passing it.
 */
@Composable
private fun BeginnerPackageCountDownText(
    countDownInMillis: Long,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        CompositionLocalProvider(
            LocalTextStyle provides AppTypography.current.body2,
        ) {
            Text(
                text = stringResource(R.string.campaign_beginner_package_limited_time),
            )
            TimeText(
                millis = countDownInMillis,
            )
        }
    }
}

@Composable
fun BeginnerPackageHeader(
    countDownInMillis: Long,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before both paddings in the chain, so the brush and the rounded top corners
    // also cover the padded area; only the start side gets horizontal padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.alphaBrowingCell,
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            ).padding(
                vertical = 8.dp,
            ).padding(
                start = 16.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // HeaderContentColor reaches both the texts and the close icon through LocalContentColor.
        CompositionLocalProvider(
            LocalContentColor provides HeaderContentColor,
        ) {
            BeginnerPackageCountDownText(
                modifier = Modifier.weight(1f),
                countDownInMillis = countDownInMillis,
            )
            IconButton(
                onClick = onCloseClick,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }
}

// The palette's dark grey, which reads on the light header strips
val HeaderContentColor: Color = ColorPalette.gray800

/**
 * The remaining time as hours (all of them, beyond a day too), minutes and seconds; 90,061,000 ms gives 25:01:01.
 */
@Composable
private fun TimeText(millis: Long, modifier: Modifier = Modifier) {
    val seconds = millis.coerceAtLeast(0) / 1000
    Text(
        text = "%02d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60),
        modifier = modifier,
    )
}
