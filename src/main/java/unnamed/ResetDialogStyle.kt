/*
 * The confirm button's style of the RealMind setup's reset confirmation: resetting a question's answers is
 * destructive, so the button's text is in the error colour.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

object ResetDialogStyle {
    @Composable
    fun defaults(): TextStyle = PairsTheme.typography.labelLarge.copy(color = ErrorColor)
}
