/*
 * Renders a toggle button whose icon switches between two vector drawables by the checked flag,
 * with the icon size driven by a transition over that flag. The caller owns the state: a click
 * reports the flipped value through onClick, and the icon changes only when the caller passes the
 * new checked value back in.
 */
package unnamed

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
public fun FavoriteButton(checked: Boolean, onClick: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val iconSize = 24.dp
    val checkedIcon = ImageVector.vectorResource(Drawables.favoriteChecked)
    val uncheckedIcon = ImageVector.vectorResource(Drawables.favoriteUnchecked)
    IconToggleButton(
        checked = checked,
        // The new state passed by the button is ignored; the inverse of the current state is reported.
        onCheckedChange = { onClick(!checked) },
        modifier = modifier,
    ) {
        // The transition follows checked, so each flip starts a new segment, and iconSizeSpec
        // reads that segment's direction to choose between keyframes and a spring.
        val transition = updateTransition(targetState = checked, label = "checked_indicator")
        val size by transition.animateDp(transitionSpec = iconSizeSpec(iconSize), label = "icon_size") { iconSize }
        Icon(
            imageVector = if (checked) checkedIcon else uncheckedIcon,
            contentDescription = null,
            modifier = Modifier.size(size),
            tint = Color.h,
        )
    }
}
