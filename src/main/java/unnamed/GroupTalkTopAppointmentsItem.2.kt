/*
 * Renders a full-width, elevated, rounded card with an appointments icon and title on the left and
 * an animated count badge on the right. Tapping anywhere on the card calls onClick.
 * GroupTalkTopAppointmentsItem wraps the content in a clickable Surface, and AppointmentsContent
 * lays out the row. AppointmentsBadge animates each change of count, sliding in a direction that
 * depends on whether the number rose or fell.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in covers the clickable Surface overload, which is marked experimental in Compose
 * Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun GroupTalkTopAppointmentsItem(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), elevation = 8.dp) {
        AppointmentsContent(count)
    }
}

@Composable
private fun AppointmentsContent(
    count: Int,
    modifier: Modifier = Modifier
) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = modifier.padding(horizontal = 16.dp)) {
        // There is no content description because the title text beside the icon already names the
        // card for accessibility.
        Icon(painter = painterResource(R.drawable.ic_appointments), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.size(8.dp))
        Text(text = stringResource(StringIds.appointments_title), modifier = Modifier.padding(vertical = 14.dp), style = AppTheme.typography.label)
        // With fill set, the weighted spacer takes all leftover width, which pushes the badge to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f, true))
        AppointmentsBadge(count)
    }
}

@Composable
private fun AppointmentsBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the colored rounded shape also covers the
    // padded area around the number.
    Row(horizontalArrangement = Arrangement.End, modifier = modifier.background(ColorPalette.Periwinkle, RoundedCornerShape(8.dp))
        .padding(horizontal = 12.dp, vertical = 6.dp)) {
        // SizeTransform without clipping lets the sliding numbers draw past the badge edges while
        // its width changes, for example from 9 to 10. CenterEnd keeps the digits anchored to the
        // right.
        AnimatedContent(
            targetState = count,
            transitionSpec = {
                // A decreasing count slides in from the left, an increasing one from the right
                (if (initialState > targetState) {
                    (slideInHorizontally { -it } + fadeIn()) togetherWith (slideOutHorizontally { it } + fadeOut())
                } else {
                    (slideInHorizontally { it } + fadeIn()) togetherWith (slideOutHorizontally { -it } + fadeOut())
                }) using SizeTransform(clip = false)
            },
            contentAlignment = Alignment.CenterEnd
        ) { targetCount ->
            Text(
                text = targetCount.toString(),
                color = ColorPalette.White,
                style = AppTypography.current.title003.copy(fontWeight = FontWeight.W700, lineHeight = 20.sp)
            )
        }
    }
}
