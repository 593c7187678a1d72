/*
 * The app's filled button in the given colours with its content (the group talk state selection's cancel and decide
 * buttons take AppButtonDefaults.colors, the host evaluation's next button its primary colours), and its text button
 * with a border or none (the host evaluation's skip).
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors, content = content)

@Composable
fun AppButton(
    onClick: () -> Unit,
    border: BorderStroke?,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = OutlinedButton(onClick = onClick, modifier = modifier, border = border, content = content)
