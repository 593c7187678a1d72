/*
 * Shows the secondary button's label, resolved from state.contentState.secondaryButtonText by asString.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class SecondaryButtonLabel(
    private val state: ErrorScreenState
) {

    @Composable
    fun RenderSecondaryLabel() {
        Text(text = state.contentState.secondaryButtonText.asString())
    }
}
