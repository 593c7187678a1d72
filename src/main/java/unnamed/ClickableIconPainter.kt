/*
 * ClickableIcon for an icon given as a drawable and its tint (IconPainter).
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role

@Composable
fun ClickableIcon(icon: IconPainter, onClick: () -> Unit, modifier: Modifier = Modifier, contentDescription: String? = null) {
    Icon(painterResource(icon.resId), contentDescription, modifier.clickable(role = Role.Button, onClick = onClick), icon.tint)
}
