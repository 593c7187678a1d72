/*
 * A tappable line of text followed by a small icon, the whole row calling onClick: the photo
 * register screen's link to the photo guidelines. InfoIconTint is the tint of its info icon.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.resource.resolveText

val InfoIconTint: Color = ColorPalette.blue600

@Composable
fun TextLinkWithIcon(
    text: TextResource,
    style: TextStyle,
    icon: ImageVector,
    iconTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(text = text.resolveText(LocalContext.current.resources), style = style, color = iconTint)
        Icon(imageVector = icon, contentDescription = null, tint = iconTint, modifier = Modifier.padding(start = 4.dp).size(16.dp))
    }
}
