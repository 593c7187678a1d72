/*
 * The shot-date sheets' text button (the check-in's cancel and close): a plain text button in the theme's colours.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ShotDateTextButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) =
    TextButton(onClick = onClick, modifier = modifier, content = content)
