/*
 * Draws a full-width row that works as a checkbox: a check icon, or a blank spacer of the same
 * size, followed by a label that is dimmed when unchecked. Tapping calls onClick and ignores the
 * new value that toggleable supplies. The caller therefore owns the checked state and must flip it
 * and recompose before the row changes.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun SelectionListItem(
    onClick: () -> Unit,
    label: String,
    checked: Boolean,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = AppTypography.current.labelMedium,
) {
    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(AppTheme.colors.surface)
                .toggleable(
                    value = checked,
                    onValueChange = { onClick() },
                    role = Role.Checkbox,
                )
                .padding(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (checked) {
                Icon(
                    painter = IconResolver.painter(IconResources.check),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = AppTheme.colors.primary,
                )
            } else {
                // Keeps the label aligned with checked items
                Spacer(
                    modifier = Modifier.size(24.dp),
                )
            }
            Text(
                text = label,
                modifier = Modifier.alpha(if (checked) 1f else 0.4f),
                style = labelStyle,
            )
        }
    }
}
