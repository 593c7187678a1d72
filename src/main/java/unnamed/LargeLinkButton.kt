/*
 * A full-size text button in the link colour, for links laid out like buttons (the official photo description's link).
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LargeLinkButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    TextButton(onClick = onClick, modifier = modifier, content = content)
