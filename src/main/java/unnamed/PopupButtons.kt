/*
 * Bottom action bar: a surface holding one row with a primary submit button and a text button
 * labelled 閉じる, each firing its own callback. Callers can set the padding, the submit colors, each
 * button's size and whether both buttons share the full row width equally.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PopupButtons(
    submitButtonText: String,
    onClickSubmit: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = AppButtonDefaults.primaryButtonColors(),
    paddingValues: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 24.dp,
        end = 16.dp,
        bottom = 8.dp
    ),
    isFullWidth: Boolean = false,
    sizeLeft: ButtonSize = AppButtonDefaults.buttonSize,
    sizeRight: ButtonSize = AppButtonDefaults.textButtonSize
) {

    Surface(
        modifier = modifier,
        color = AppTheme.colors.surface
    ) {
        // Padding goes inside the full-width row, so the surface keeps the caller's modifier while
        // the defaults inset the buttons by 16 dp at the sides, 24 dp above and 8 dp below, with 4
        // dp between them.
        Row(
            modifier = Modifier.fillMaxWidth().padding(paddingValues),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the submit button receives colors; sizeLeft goes to submit and sizeRight to
            // close.
            PrimaryButton(
                modifier = if (isFullWidth) {
                    Modifier.weight(1f)
                } else {
                    Modifier
                },
                onClick = onClickSubmit,
                colors = colors,
                size = sizeLeft
            ) {
                Text(submitButtonText)
            }
            TextButton(
                modifier = if (isFullWidth) {
                    Modifier.weight(1f)
                } else {
                    Modifier
                },
                onClick = onClickClose,
                size = sizeRight
            ) {
                Text(text = "閉じる")
            }
        }
    }
}
