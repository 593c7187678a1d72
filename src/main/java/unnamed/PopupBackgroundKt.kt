/*
 * Draws a popup backdrop: an outer Box takes the caller's modifier, and an inner Box paints the
 * gradient over exactly that area. A vector image, IconResources.planTitle, is tinted with the
 * given color and pinned to the bottom-end corner as a square half the width.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource

@Composable
public fun PopupBackground(
  gradient: Brush,
  color: Color,
  modifier: Modifier = Modifier,
) {
  Box(
    content = {
      Box(
        modifier = Modifier.background(brush = gradient).matchParentSize(),
        contentAlignment = Alignment.Center,
      ) {
        Image(
            imageVector = ImageVector.vectorResource(id = IconResources.planTitle),
            contentScale = ContentScale.Fit,
            contentDescription = null,
            colorFilter = ColorFilter.tint(color),
            modifier = Modifier.fillMaxWidth(0.5f).aspectRatio(1f).align(Alignment.BottomEnd),
        )
      }
    },
    modifier = modifier,
    contentAlignment = Alignment.TopStart
  )
}
