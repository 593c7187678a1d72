/*
 * Collects the default padding, sizes, colours, shape and text style for a counter element. The Dp
 * and padding values are plain constants. The colour, shape and text-style getters are @Composable
 * because they read the current theme, so they can only be called during composition and follow
 * theme changes.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object CounterDefaults {
  val defaultPadding: PaddingValues = PaddingValues(
    horizontal = 10.dp,
    vertical = 8.dp,
  )

  val minSize: Dp = 36.dp

  val iconSize: Dp = 20.dp

  val spacing: Dp = 4.dp

  val backgroundColor: Color
    @Composable
    get() = run {
      val isLight = MaterialTheme.colors.isLight
      // A light scheme uses the palette colour; any other scheme uses a fixed colour converted
      // from its packed Long form.
      if (isLight) ColorPalette.lime else Color(4280165669L)
    }

  val contentColor: Color
    @Composable
    get() = MaterialTheme.colors.onSurface

  val shape: Shape
    @Composable
    get() = MaterialTheme.shapes.small

  val textStyle: TextStyle
    @Composable
    get() = AppTheme.typography.bodyMedium
}
