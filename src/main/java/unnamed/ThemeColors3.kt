/*
 * Maps theme color roles to fixed entries: white for accent and named ColorPalette shades for the
 * others.
 */
package unnamed

object ThemeColors3 {
    val accentColor = Colors.white
    val primaryColor = ColorPalette.vapor
    val secondaryColor = ColorPalette.haze
    val surfaceColor = ColorPalette.pitch
    val backgroundColor = ColorPalette.fog
    val tertiaryColor = ColorPalette.jet
    val errorColor = ColorPalette.smoke
    private val extraColor = ColorPalette.extraColor
}
