/*
 * Supplies the Material checkbox colors for a labeled checkbox: indigo when checked, pine when
 * unchecked and a white checkmark, read inside composition through CheckboxDefaults.colors.
 */
package unnamed

import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable

internal object CheckboxWithLabelDefault {

    @Composable
    fun colors(): CheckboxColors {
        return CheckboxDefaults.colors(
            checkedColor = ColorPalette.indigo,
            uncheckedColor = AppColors.pine,
            checkmarkColor = ColorPalette.white,
        )
    }
}
