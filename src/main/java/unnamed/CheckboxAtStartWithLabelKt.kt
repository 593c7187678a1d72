/*
 * Draws a checkbox, an 8dp gap and a text label in one row whose whole area toggles the value. The
 * item overload only unpacks the label, checked state and enabled state from a
 * CheckboxWithLabelItem and forwards them to the label overload. The row and the checkbox share
 * one remembered interaction source, so presses on the row reach the checkbox while the row itself
 * draws no indication.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * 左にチェックボックスを置くラベル付きチェックボックス。
 */
@Composable
fun CheckboxAtStartWithLabel(
    item: CheckboxWithLabelItem,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    colors: androidx.compose.material.CheckboxColors = CheckboxColorsDefault.colors(),
    textStyle: TextStyle = AppTheme.typography.body,
) {
    CheckboxAtStartWithLabel(
        label = item.label,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        checked = item.checked,
        enabled = item.enabled,
        colors = colors,
        textStyle = textStyle,
    )
}

/**
 * 左にチェックボックスを置くラベル付きチェックボックス。
 */
@Composable
fun CheckboxAtStartWithLabel(
    label: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    colors: androidx.compose.material.CheckboxColors = CheckboxColorsDefault.colors(),
    textStyle: TextStyle = AppTheme.typography.body,
) {
    // Remembered so the row and the checkbox keep the same source across recompositions; a fresh
    // one on each recomposition would break the link between them.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // toggleable calls onCheckedChange with the negated value, so with checked = false a tap
    // anywhere on the row reports true; Role.Checkbox gives the row checkbox semantics.
    Row(
        modifier = modifier
            .toggleable(
                value = checked,
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox also takes onCheckedChange, so taps on the box itself report the same new
        // value as taps on the row.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(26.dp),
            enabled = enabled,
            interactionSource = interactionSource,
            colors = colors,
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = label,
            style = textStyle,
        )
    }
}
