/*
 * A composition local that may hold an ImageLoader or null, created by
 * imageLoaderCompositionLocal.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import coil.ImageLoader

val LocalImageLoader: ProvidableCompositionLocal<ImageLoader?> = imageLoaderCompositionLocal()
