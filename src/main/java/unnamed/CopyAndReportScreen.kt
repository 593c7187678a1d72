/*
 * Shows a padded column of sheet menu cells: a copy cell that is always present and, unless hidden, a
 * report cell tinted with the haze colour, each calling its own callback on click.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Menu with a copy item and, unless [hideReport] is set, a report item.
 */
@Composable
fun CopyAndReportScreen(
    hideReport: Boolean,
    modifier: Modifier = Modifier,
    onCopy: () -> Unit = {},
    onReport: () -> Unit = {}
) {
    // The bottom padding (24dp) is three times the top padding (8dp).
    Surface(modifier.padding(top = 8.dp, bottom = 24.dp)) {
        Column(verticalArrangement = Arrangement.Top) {
            SheetMenuTextCell(
                text = StringResources3.stringResource(StringResources2.copyLabel),
                onClick = onCopy
            )

            // When hideReport is true the report cell is left out entirely, so onReport can never
            // be called.
            if (!hideReport) {
                SheetMenuTextCell(
                    text = StringResources3.stringResource(StringResources2.reportLabel),
                    color = AppColors.haze,
                    onClick = onReport
                )
            }
        }
    }
}
