/*
 * What PairsTheme and PairsThemeV3 provide around their content besides Material's own values:
 * the brand colors their Material palettes are built from, and the holders of the extended
 * theme (colors, typography, shapes, extras, the content's size limits). No elevation overlay
 * tints surfaces.
 */
package unnamed

import androidx.compose.material.ElevationOverlay
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

val Indigo: Color = ColorPalette.indigo
/** The brand color that selected controls are filled with (the palettes' primary). */
val BrandColor: Color = ColorPalette.indigo
val Navy: Color = ColorPalette.navy
val White: Color = ColorPalette.white
val Berry: Color = ColorPalette.berry
val ErrorColor: Color = ColorPalette.red

class PairsColors {
    companion object {
        /** The colour of plain body texts (the confirmation screen's note). */
        val default: Color = TextPrimary
    }
}

typealias ColorTokens = PairsColors

class ThemeTypography

typealias Typography2 = ThemeTypography

class ThemeShapes

class ExtraProperties

typealias Elevation = ContentMaxSize

object ThemeElevationOverlay : ElevationOverlay {
    @Composable
    override fun apply(color: Color, elevation: Dp): Color = color
}
