/*
 * The colour of a text box's outline (the opinion box's field): a light blue-gray (as the setup's opinion card outline).
 */
package unnamed

import androidx.compose.ui.graphics.Color

val BorderColor: Color = Color(0xFFB0BEC5)
