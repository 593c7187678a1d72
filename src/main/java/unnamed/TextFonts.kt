/*
 * Shared font families and weights for text styling; both families are the platform default, so
 * styles differ only by weight.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

internal object TextFonts {

  val regular: FontFamily = FontFamily.Default
  val medium: FontFamily = FontFamily.Default
  private val small: FontWeight = FontWeight.Normal
  val large: FontWeight = FontWeight.Medium
  val bold: FontWeight = FontWeight.Bold
}
