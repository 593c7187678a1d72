/*
 * The app's filled button in the given colours with its content (the group talk state selection's cancel and decide
 * buttons take AppButtonDefaults.colors).
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AppButton(
    onClick: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick = onClick, modifier = modifier, colors = colors, content = content)
