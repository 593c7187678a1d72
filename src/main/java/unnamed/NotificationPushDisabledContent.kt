/*
 * What the notification settings show while the app's notifications are off (the source form of
 * NotificationPushDisableContainer in unnamed/NotificationPushDisableComposables.kt, Compose's
 * compiled form): a 56 dp row with the alert title and a badge that opens the system's
 * notification settings, a divider, and a centred description.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun NotificationPushDisabledContent(onToSetting: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().wrapContentHeight()) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(role = Role.Button, onClick = onToSetting)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(StringResources2.notificationPushAlertTitle), style = AppTypography.typography.title)
            Spacer(Modifier.weight(1f))
            DotBadge()
        }
        HorizontalDivider(Modifier.fillMaxWidth(), thickness = 1.dp, color = Color.Black.copy(alpha = 0.16f))
        Spacer(Modifier.height(12.dp))
        Text(
            stringResource(StringResources2.notificationPushDisableDescription),
            Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            style = AppTypography.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}
