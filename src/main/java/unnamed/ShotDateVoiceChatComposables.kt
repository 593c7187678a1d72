/*
 * Two composable button labels, primary and text, each showing a string looked up by id and
 * needing a ButtonScope receiver.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ShotDateVoiceChatComposables {
    /**
     * Label of the primary button.
     */
    internal val primaryButtonLambda1: @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.get(StringIds.voiceChatFoundPrimaryButton))
    }

    /**
     * Label of the text button.
     */
    internal val textButtonLambda2: @Composable ButtonScope.() -> Unit = {
        Text(text = StringResources.get(StringIds.voiceChatFoundTextButton))
    }
}
