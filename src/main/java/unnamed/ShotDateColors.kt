/*
 * The shot-date sheets' colors: the dark background behind the theme's picture, and the fill of a user icon whose
 * picture has not come, and the check-in code drawn on that background.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val ShotDateBackgroundColor = Color(0xFF1A1A2E)

val ShotDatePlaceholderColor = Color(0xFF8A8A9A)

val ShotDateCodeColor = Color.White
