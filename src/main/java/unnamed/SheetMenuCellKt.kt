/*
 * Renders one full-width tappable text row for a sheet menu. It uses the theme text colour and
 * body1 style unless a colour is passed, and calls onClick on tap.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

@Composable
internal fun SheetMenuTextCell(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.text,
    onClick: () -> Unit = {},
) {
    // Clickable comes before padding, so the padded area is part of the tap target and its ripple.
    Text(
        text = text,
        color = color,
        style = AppTypography.typography.body1,
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
    )
}
