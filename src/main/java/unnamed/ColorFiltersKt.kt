/*
 * Builds a platform ColorFilter from a packed colour Long and a blend-mode int. getColorFilter
 * returns the filter already stored on a holder.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build

fun ColorFilter(color: Long, blendMode: Int): ColorFilter {
  // Blend-mode filters exist only from API 29, so older devices take the PorterDuff path, with the
  // colour converted to ARGB and the mode mapped to a PorterDuff mode.
  return if (Build.VERSION.SDK_INT >= 29) {
    BlendModeColorFilters.create(
      color = color,
      blendMode = blendMode,
    )
  } else {
    PorterDuffColorFilter(
      ColorConverters.toArgb(color),
      BlendModes.toPorterDuffMode(blendMode),
    )
  }
}

fun ColorFilterHolder.getColorFilter(): android.graphics.ColorFilter {
  return this.colorFilter
}
