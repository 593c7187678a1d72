/*
 * The colours that the shot-date splash passes to PairsTheme: the dark palette, as the activity's dark system bars.
 */
package unnamed

import androidx.compose.material.Colors

object ModifierFactory2 {
    fun create(): Colors = DarkColors
}
