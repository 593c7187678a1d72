/*
 * Holds one reusable composable lambda that renders StringIds.shotDateVoiceChatWaitingButtonLabel
 * as button text in a ButtonScope slot.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ShotDateVoiceChatSingletons {
    val primaryButtonContent: @Composable ButtonScope.() -> Unit =
        @Composable {
            Text(stringResource(StringIds.shotDateVoiceChatWaitingButtonLabel))
        }
}
