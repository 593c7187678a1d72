/*
 * The tint of a headline's help icon (the community detail's hopping summary headline).
 */
package unnamed

import androidx.compose.ui.graphics.Color

val IconTint: Color = Color(0xFF8A8A8A)
