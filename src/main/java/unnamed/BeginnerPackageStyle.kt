/*
 * The beginner package offer's entrance easing (a fast start that settles slowly) and the colours
 * of its subtitle bubble and points chip.
 */
package unnamed

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.Color

val EntranceEasing: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)

val TipsBackground: Color = ColorPalette.gold600

val PointChipBackground: Color = ColorPalette.yellow100
