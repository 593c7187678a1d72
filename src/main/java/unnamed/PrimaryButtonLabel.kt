/*
 * Shows the primary button's label, resolved from state.contentState.primaryButtonText by asString.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PrimaryButtonLabel(
    private val state: ErrorScreenState
) {

    @Composable
    fun RenderPrimaryLabel() {
        Text(text = state.contentState.primaryButtonText.asString())
    }
}
