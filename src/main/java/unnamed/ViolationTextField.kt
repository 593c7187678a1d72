/*
 * Draws a themed text field with a minimum height and a 2dp bottom indicator line that switches to
 * the error colour when isError is set. Each edit is passed straight to onTextChange. The field
 * keeps no text of its own, so the caller must store the new string and pass it back as value or
 * the typed text will not appear. The placeholder uses the same bold style in a muted colour.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ViolationTextField(
    value: String,
    placeholder: String,
    isError: Boolean,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same interaction source is kept across recompositions rather than rebuilt
    // on each one.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    val textMdBold = AppTypography.styles.textMdBold

    TextField(
        value = value,
        onValueChange = { v ->
            onTextChange(v)
        },
        modifier = with(TextFieldDefaults) {
            // The caller's modifier comes first, then the height floor and indicator line. Focused
            // and unfocused use the same border colour, so only the error state changes the line.
            modifier
                .defaultMinSize(minHeight = 56.dp)
                .indicatorLine(
                    enabled = true,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = TextFieldDefaults.textFieldColors(
                        focusedIndicatorColor = AppTheme.colors.border,
                        unfocusedIndicatorColor = AppTheme.colors.border,
                        errorIndicatorColor = AppTheme.colors.error
                    ),
                    focusedIndicatorLineThickness = 2.dp,
                    unfocusedIndicatorLineThickness = 2.dp
                )
        },
        textStyle = textMdBold,
        placeholder = {
            Text(
                text = placeholder,
                style = AppTypography.styles.textMdBold,
                color = ColorPalette.fog
            )
        },
        shape = AppTheme.shapes.small,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = AppTheme.colors.background
        )
    )
}
