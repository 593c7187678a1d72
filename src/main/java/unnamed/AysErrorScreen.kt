/*
 * Renders a titled sheet of four tappable menu rows, and each row passes its tap to its own
 * callback. The callbacks default to no-ops, so a row the caller leaves unwired does nothing when
 * tapped.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun AysErrorScreen(
    modifier: Modifier = Modifier,
    onActionA: () -> Unit = { },
    onActionB: () -> Unit = { },
    onActionC: () -> Unit = { },
    onActionD: () -> Unit = { },
) {
    // Vertical padding is set on the surface, and the title adds its own horizontal inset. The
    // rows are given no extra padding here.
    Surface(
        modifier = modifier
            .padding(vertical = 24.dp)
    ) {
        Column {
            Text(
                text = stringResource(StringResources2.aysErrorTitle),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = AppTheme.typography.heading
            )
            Spacer(modifier = Modifier.height(8.dp))
            SheetMenuTextCell(
                text = stringResource(StringResources2.aysErrorActionA),
                onClick = onActionA
            )
            SheetMenuTextCell(
                text = stringResource(StringResources2.aysErrorActionB),
                onClick = onActionB
            )
            SheetMenuTextCell(
                text = stringResource(StringResources2.aysErrorActionC),
                onClick = onActionC
            )
            // Only the last row overrides its text color, which sets it apart from the three rows
            // above it.
            SheetMenuTextCell(
                text = stringResource(StringResources2.aysErrorActionD),
                color = AppTheme.colors.textSecondary,
                onClick = onActionD
            )
        }
    }
}
