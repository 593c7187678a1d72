/*
 * Supplies Compose radio button mark colors, choosing among three fixed colors by enabled and
 * selected state. Enabled colors animate when they change, while the disabled color is applied at
 * once. Value equality over the three colors makes two instances built from equal colors compare
 * and hash equally.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.material.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Represents the colors used by a radio button in different states.
 *
 * @param selectedColor the color to use for the radio button when selected and enabled.
 * @param unselectedColor the color to use for the radio button when unselected and enabled.
 * @param disabledColor the color to use for the radio button when disabled.
 */
private class DefaultRadioButtonColors(
    private val selectedColor: Color,
    private val unselectedColor: Color,
    private val disabledColor: Color
) : RadioButtonColors {

    /**
     * Represents the color used for the radio button's radio mark depending on [enabled]
     * and [selected].
     *
     * @param enabled whether the radio button is enabled
     * @param selected whether the radio button is selected
     */
    @Composable
    override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // Disabled wins over selection: enabled=false gives disabledColor whatever selected is,
        // otherwise selected picks selectedColor or unselectedColor.
        val target = if (!enabled) disabledColor else if (!selected) unselectedColor
            else selectedColor

        // When enabled, the color fades to the target over 100 ms; when disabled, the target is
        // returned directly as state with no animation.
        return if (enabled) {
            animateColorAsState(target, tween(durationMillis = 100))
        } else {
            rememberUpdatedState(target)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as DefaultRadioButtonColors

        if (selectedColor != other.selectedColor) return false
        if (unselectedColor != other.unselectedColor) return false
        if (disabledColor != other.disabledColor) return false

        return true
    }

    /**
     * Combines the same three colors that equals compares, using the usual 31 multiplier, so equal
     * instances get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = selectedColor.hashCode()
        result = 31 * result + unselectedColor.hashCode()
        result = 31 * result + disabledColor.hashCode()
        return result
    }
}
