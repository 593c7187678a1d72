/*
 * The dark grey that the community screens draw icons in (the community detail's empty-members icon).
 */
package unnamed

import androidx.compose.ui.graphics.Color

val Charcoal: Color = Color(0xFF3C3C3C)
