/*
 * Holds reusable composable lambdas: two button labels read from string resources, and a Surface
 * whose content draws EmailWelcomePageV2 through spacerContent.
 */
package unnamed

import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object EmailWelcomePageV2Lambdas {
    val primaryButton: @Composable ButtonContentScope.() -> Unit = { Text(resourceString(Strings.primaryButtonLabel)) }
    val textButton: @Composable ButtonContentScope.() -> Unit = { Text(resourceString(Strings.textButtonLabel)) }
    val spacerContent: @Composable () -> Unit = { EmailWelcomePageV2() }
    /**
     * Reads spacerContent only when the Surface composes, so changing spacerContent also changes
     * what this surface shows.
     */
    val surfaceContent: @Composable () -> Unit = { Surface(content = spacerContent) }
}
