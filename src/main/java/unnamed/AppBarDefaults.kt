/*
 * Holds app bar spacing constants and a content padding that uses the same AppBarKt.g value at
 * start and end.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.AppBarKt
import androidx.compose.ui.unit.dp

object AppBarDefaults {
  val smallSpacing = 4.dp
  private val largeSpacing = 8.dp

  val contentPadding =
    PaddingValues(start = AppBarKt.g(), end = AppBarKt.g())
}
