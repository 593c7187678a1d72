/*
 * Shows one image that fills its parent, loaded by Coil's AsyncImage from a URI string and cropped
 * to fit. The default color brush is passed as the placeholder, error and fallback painter.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import jp.garrator.android.pairs.community.ui.pickup.getDefaultColorBrush

object PickupImageContent {
    @Composable
    fun Content(imageUri: String) {
        val context = LocalContext.current
        // Crossfade is switched off on the request built for this URI.
        val data =
            ImageLoadRequest.Builder(context)
                .data(imageUri)
                .crossfade(false)
                .build()
        AsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = data,
            contentScale = ScaleCalculator.crop,
            placeholder = getDefaultColorBrush(),
            error = getDefaultColorBrush(),
            fallback = getDefaultColorBrush(),
            contentDescription = null
        )
    }
}
