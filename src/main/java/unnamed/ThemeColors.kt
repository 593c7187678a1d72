/*
 * Reads two color values from ColorTokens once, when the object is first initialized.
 */
package unnamed

object ThemeColors {
    val firstColor: Long = ColorTokens.firstColor()

    val secondColor: Long = ColorTokens.secondColor()
}
