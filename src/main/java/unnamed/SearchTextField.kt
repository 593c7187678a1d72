/*
 * The filled button under a text box (the opinion box's submit, SearchTextField.Placeholder): the app's primary
 * button with the caller's label.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SearchTextField {
    @Composable
    fun Placeholder(enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
        PairsPrimaryButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
}
