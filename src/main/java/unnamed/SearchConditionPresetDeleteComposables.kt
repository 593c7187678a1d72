/*
 * Holds the composable labels for the two buttons of a preset delete confirmation: a bold 15 sp
 * dismiss label in navy and a bold 15 sp confirm label in berry, each reading its text from
 * StringResources by string id.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import unnamed.ColorPalette as ColorScheme

/**
 * Each label lambda needs a ButtonScope receiver, so it is meant to be passed as a button's
 * content.
 */
object SearchConditionPresetDeleteComposables {
    /**
     * Label of the dismiss text button.
     */
    internal val deleteButtonLambda1: @Composable ButtonScope.() -> Unit = {
        Text(
            text = StringResources.get(StringIds.presetDeleteDismissButton),
            style = TextStyle(
                color = ColorScheme.navy,
                fontSize = 15.0.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    /**
     * Label of the confirm text button.
     */
    internal val deleteButtonLambda2: @Composable ButtonScope.() -> Unit = {
        Text(
            text = StringResources.get(StringIds.presetDeleteConfirmButton),
            style = TextStyle(
                color = ColorScheme.berry,
                fontSize = 15.0.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
