/*
 * Holds composable lambdas as object properties, so each is created once and every caller gets the
 * same instance.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AgeVerificationOnlyInfoSingletons {
    /**
     * The RowScope receiver lets this lambda fill a row-shaped content slot. It shows the string
     * looked up for StringKey.secondaryButtonLabel.
     */
    val secondaryButtonContent:
        @Composable
        (RowScope.() -> Unit) =
        @Composable {
            Text(
                text =
                    stringResource(
                        StringKey.
                            secondaryButtonLabel
                    )
            )
        }
    val infoContent: @Composable () -> Unit =
        @Composable {
            AgeVerificationOnlyInfo()
        }
    /**
     * Reuses infoContent as the content of a Material 3 Surface.
     */
    val surfacedInfoContent:
        @Composable
        () -> Unit =
        @Composable {
            Surface(
                content = infoContent
            )
        }
}
