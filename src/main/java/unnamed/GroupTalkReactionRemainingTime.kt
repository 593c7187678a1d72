/*
 * Draws one rounded row with a remaining-time icon, a label and the start–end time range of a
 * loaded reaction-time state. The range is filled into a string resource from startTime and
 * endTime, then passed to buildStyledText with a 13sp emphasis span and a body span. Its colour
 * comes from the state's flags. Only LoadedViewState is accepted, so callers must branch on the
 * state first.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun GroupTalkReactionRemainingTime(
    uiState: ReactionTimeUiStates.ViewState.LoadedViewState,
    modifier: Modifier = Modifier,
) {
    // The background comes before the padding, so the 8.dp padding lies inside the rounded fill.
    Row(
        modifier = modifier
            .background(ColorPalette.timeBackground, RoundedCornerShape(12.dp))
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the label next to the icon already carries the
        // meaning.
        Icon(
            painter = painterResource(R.drawable.ic_remaining_time),
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
            tint = AppTheme.colors.icon,
        )
        Text(
            text = stringResource(R.string.group_talk_reaction_remaining_time_label),
            modifier = Modifier
                .padding(start = 8.dp),
            style = AppTypography.styles.label,
        )
        // The weighted spacer takes the leftover width and pushes the time range to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = buildStyledText(
                stringResource(
                    R.string.group_talk_reaction_remaining_time_range,
                    uiState.startTime,
                    uiState.endTime,
                ),
                AppTypography.styles.emphasis.toSpanStyle().copy(fontSize = 13.sp),
                AppTypography.styles.body.toSpanStyle(),
            ),
            // Text color follows the state of the remaining time
            color = when {
                // isFinished is checked first, so when both flags are true the alert colour wins
                // over the warning colour.
                uiState.isFinished -> ColorPalette.alertText
                uiState.isEndingSoon -> ColorPalette.warningText
                else -> Color.Black
            },
            modifier = Modifier.padding(end = 4.dp),
        )
    }
}
