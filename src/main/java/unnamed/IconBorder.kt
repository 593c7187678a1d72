/*
 * A round border in the given colour around a member's icon (the onboarding community confirmation
 * writes `Modifier.border(IconBorderColor)` on each icon of UserIconsLayout).
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border as strokeBorder

fun Modifier.border(color: Color): Modifier = strokeBorder(2.dp, color, CircleShape)
