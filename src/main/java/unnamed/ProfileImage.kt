/*
 * Composable profile images loaded from a resized CDN URL with Coil's AsyncImage. The size-based
 * overload and the ProfileImagePair overload both lead into the placeholder overload. That
 * overload turns the URL into a string, remembers an image request keyed on context and URL, and
 * shows the same placeholder painter while loading, as the fallback, and on error.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ProfileImage(
    cdnImageUri: ResizedImageUrl,
    size: Int,
    modifier: Modifier = Modifier,
) {
    ProfileImage(
        cdnImageUri = cdnImageUri,
        modifier = modifier,
        placeholder = { painterResource(size) }
    )
}


@Composable
fun ProfileImage(
    cdnImageUri: ResizedImageUrl,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Painter = { ColorPainter(Color.LightGray) }
) {
    val context = LocalContext.current

    val imageUrl = rememberCdnImageUri(cdnImageUri)

    // The request is rebuilt only when the context or the URL string changes, so recomposition
    // reuses it.
    val imageRequest = remember(context, imageUrl) {
        ImageRequest.Builder(context)
            .data(imageUrl)
            .crossfade(true)
            .build()
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder(),
        fallback = placeholder(),
        error = placeholder(),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun ProfileImage(
    profileImagePair: ProfileImagePair,
    modifier: Modifier = Modifier,
) {
    ProfileImage(
        cdnImageUri = profileImagePair.imageUrl,
        size = profileImagePair.placeholderRes,
        modifier = modifier
    )
}

@Composable
private fun rememberCdnImageUri(cdnImageUri: ResizedImageUrl) = remember(cdnImageUri) {
    cdnImageUri.toString()
}
