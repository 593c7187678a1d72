/*
 * Draws a favorite toggle button whose icon switches between checked and unchecked drawables and
 * whose size is animated by a transition keyed on the checked flag. The button keeps no state of
 * its own: the caller supplies checked and gets the requested new value through onClick.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun FavoriteButton(
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val iconSize = 24.dp
    val checkedIcon = ImageVector.vectorResource(R.drawable.ic_favorite_checked)
    val uncheckedIcon = ImageVector.vectorResource(R.drawable.ic_favorite_unchecked)

    // onCheckedChange ignores the value it is given and passes the negation of the current checked
    // parameter, so the caller decides whether the state actually flips.
    IconToggleButton(
        checked = checked,
        onCheckedChange = { onClick(!checked) },
        modifier = modifier,
    ) {
        val transition = updateTransition(
            targetState = checked,
            label = "checked_indicator",
        )
        // The target size is 24dp in both states, so only the transition spec changes it. Going
        // from unchecked to checked, the keyframes grow the icon to 28dp at 120 ms and shrink it
        // back to 24dp at 240 ms. Any other change uses a spring toward the same 24dp, which
        // leaves the size unchanged.
        val iconSizeAnimated by transition.animateDp(
            label = "icon_size",
            transitionSpec = {
                when {
                    // Briefly enlarges the icon when it becomes checked
                    false isTransitioningTo true ->
                        keyframes {
                            durationMillis = 240
                            iconSize at 0 with FastOutSlowInEasing
                            (iconSize + 4.dp) at 120
                            iconSize at 240 with LinearOutSlowInEasing
                        }

                    else ->
                        spring(
                            stiffness = 50f,
                        )
                }
            },
            targetValueByState = { iconSize },
        )
        Icon(
            imageVector = if (checked) checkedIcon else uncheckedIcon,
            modifier = Modifier.size(iconSizeAnimated),
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
