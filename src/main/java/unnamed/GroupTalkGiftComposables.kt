/*
 * Holds the composable content for a button slot showing the gift exchange label.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object GroupTalkGiftComposables {
    private val primaryButtonLambda: @Composable ButtonScope.() -> Unit = {
        Text(StringResources.stringResource(StringIds.groupTalkGiftExchangeButtonText))
    }
}
