/*
 * An icon as the screens hand it around: a drawable's resource id and the tint it is drawn in
 * (Unspecified: the caller's). TintedIcon draws one at a square size in a tint; ColorPalette's
 * iconTint is the muted grey of placeholder icons.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class IconPainter(@DrawableRes val resId: Int, val tint: Color = Color.Unspecified)

@Composable
fun TintedIcon(
    icon: IconPainter,
    modifier: Modifier = Modifier,
    tint: Color = icon.tint,
    size: Dp = 24.dp,
) {
    Icon(painterResource(icon.resId), contentDescription = null, modifier = modifier.size(size), tint = tint)
}

fun ColorPalette.iconTint(): Color = gray500
