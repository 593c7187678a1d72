/*
 * Draws a rounded popup for the female regular-plan subscription request. A full-width Box stacks
 * a decorative background under a centred description, and a full-width button row sits below it.
 * The caller supplies the description text and both click handlers, so all state stays with the
 * caller.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun PopupFemaleRegularPlanSubscriptionRequestScreen(
    description: String,
    onClickSubmit: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 16dp rounded shape clips the Surface content, so the background's top corners come out
    // rounded.
    Surface(modifier = modifier, shape = RoundedCornerShape(16.dp)) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // matchParentSize sizes the background to the Box only after the other children
                // are measured, so the description sets the Box's height and the background just
                // fills it.
                val matchParentSize = Modifier.matchParentSize()
                // Box draws its children in order, so the background goes first and stays under
                // the text; the ivory film is half transparent over the solid chartreuse.
                PopupBackground(
                    gradient = SolidColor(ColorPalette.chartreuse),
                    color = ColorPalette.ivory.copy(alpha = 0.5f),
                    modifier = matchParentSize,
                )
                PopupDescription(
                    text = description,
                    textColor = AppTheme.colors.text,
                    icon = IconPainter(IconResources.popupDescriptionIcon),
                    iconTint = ColorPalette.teal,
                    modifier = Modifier.align(Alignment.Center),
                )
            }
            // The submit label is read from string resources, and the row sits below the Box in
            // the Column.
            PopupButtons(
                submitButtonText = stringResource(StringResources2.submitLabel),
                onClickSubmit = onClickSubmit,
                onClickClose = onClickClose,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
