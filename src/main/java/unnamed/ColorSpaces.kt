/*
 * Converts color spaces between the Compose and Android representations, delegating both
 * directions to ColorSpaceConverter; JvmStatic lets Java call them as static methods.
 */
package unnamed

import android.graphics.ColorSpace as AndroidColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpace as ComposeColorSpace

internal object ColorSpaces {

  @JvmStatic
  fun toAndroidColorSpace(colorSpace: ComposeColorSpace): AndroidColorSpace =
      ColorSpaceConverter.toPlatformColorSpace(colorSpace)

  @JvmStatic
  fun toComposeColorSpace(space: AndroidColorSpace): ComposeColorSpace =
      ColorSpaceConverter.fromPlatformColorSpace(space)
}
