/*
 * Shows a voice chat search timeout alert inside a surface with 8 dp rounded corners, built from
 * string resources and a timeout graphic. The alert's single positive button calls onClickExit.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ShotDateVoiceChatSearchTimeoutScreen(
    onClickExit: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes after any caller modifiers, so size or padding the caller passes is applied
    // before the corners are rounded.
    Surface(
        modifier = modifier.clip(RoundedCornerShape(8.dp))
    ) {
        ShotDateAlertDialogScreen(
            title = stringResource(id = R.string.shot_date_chat_voice_search_timeout_alert_title),
            onClickPositive = onClickExit,
            positive = stringResource(id = R.string.shot_date_chat_voice_search_timeout_alert_positive),
            graphicRes = ShotDateAlertGraphic.searchTimeout
        )
    }
}
