/*
 * Shows a modal confirmation dialog: a Material surface at least 308 dp wide wraps
 * AlertDialogLayout, which gets a title, a message, a body text and confirm and dismiss actions.
 * The ConfirmDialogType only decides which of two palette colors goes to the title style and which
 * goes to the dismiss-button style. onDismiss serves both as the dialog's dismiss request, from a
 * back press or an outside tap, and as the dismiss-button action.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import jp.garrator.android.pairs.core.ui.compose.v3.ConfirmDialogType

/**
 * Every parameter has a default; confirmText defaults to the dismiss-button string resource, read
 * during composition.
 */
@Composable
fun ConfirmDialog(
    modifier: Modifier = Modifier,
    message: String = "",
    text: String = "",
    title: String = "",
    confirmText: String = stringResource(id = StringIds.dismissButtonText),
    type: ConfirmDialogType = ConfirmDialogType.Positive,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Minimum width only, so the surface can grow wider but never narrower than 308 dp.
    val alertSize = 308.dp
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(),

        ) {
        Surface(
            modifier = modifier
                .widthIn(min = alertSize),
            shape = MaterialTheme.shapes.medium
        ) {
            // The dismiss button style derives from this one and only swaps the color
            val titleTextStyle = AppTheme.typography.labelLarge.copy(
                color =
                if (type == ConfirmDialogType.Positive) ColorPalette.White
                else ColorPalette.Jade,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            // For Positive the title style is white and the dismiss style is jade; every other
            // type swaps them, so the two styles never share a color.
            AlertDialogLayout(
                title = title,
                message = message,
                titleTextStyle = titleTextStyle,
                dismissButton = onDismiss,
                confirmButton = onConfirm,
                confirmButtonText = confirmText,
                dismissButtonTextStyle = titleTextStyle.copy(
                    color =
                    if (type == ConfirmDialogType.Positive) ColorPalette.Jade
                    else ColorPalette.White
                ),
                content = {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(top = 20.dp, bottom = 24.dp)
                            .fillMaxWidth(),
                        style = AppTheme.typography.body.copy(
                            color = ColorPalette.ContentText,
                            fontSize = 13.sp
                        ),
                    )
                }
            )
        }
    }
}
