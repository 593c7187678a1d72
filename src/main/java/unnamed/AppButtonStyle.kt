/*
 * The app's button styles for Compose screens (the pinned communities' empty state asks for the secondary one, an
 * outlined button in the app's primary colour), and the button that takes one with its content and enabled state.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

enum class AppButtonStyle {
    secondary,
}

@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: AppButtonStyle,
    content: @Composable RowScope.() -> Unit,
) = when (style) {
    AppButtonStyle.secondary -> OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = BorderStroke(1.dp, AppTheme.colors.primary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.colors.primary),
        content = content,
    )
}
