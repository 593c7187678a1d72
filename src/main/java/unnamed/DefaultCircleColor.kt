/*
 * The curated detail screen's corner circle colour where the caller gives none (the screen
 * always passes its section's background colour): white, as the section's own default.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val DefaultCircleColor = Color.White
