/*
 * Shows the primary button's label, resolved from state.content.primaryButtonText by asString.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PrimaryButtonLabel(
    private val state: ErrorScreenState
) {

    @Composable
    fun RenderPrimaryLabel() {
        Text(text = asString(state.content.primaryButtonText))
    }
}
