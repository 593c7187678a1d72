/*
 * The text button of the legacy screens (LegacyTextButton, whose compiled body stands in
 * AppButtonKt.legacyTextButton): a click, a modifier, whether it is enabled, and its content,
 * drawn as the app's TextButton.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LegacyTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = TextButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
