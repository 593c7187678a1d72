/*
 * Composable profile images loaded from a resized CDN URL with Coil's AsyncImage. The size-based
 * overload and the RoomCardDefaults overload both lead into the placeholder overload. That
 * overload turns the URL into a string, remembers an image request keyed on context and URL, and
 * shows the same placeholder painter while loading, as the fallback, and on error.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage

@Composable
fun ProfileImage(
    cdnImageUri: ResizedImageUrl,
    size: Int,
    modifier: Modifier = Modifier,
) {
    ProfileImage(
        cdnImageUri = cdnImageUri,
        modifier = modifier,
        placeholder = { ms2.c(size) }
    )
}


@Composable
fun ProfileImage(
    cdnImageUri: ResizedImageUrl,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Painter = { hM(eM.r()) }
) {
    val context = LocalContext.current

    val imageUrl = rememberCdnImageUri(cdnImageUri)

    // The request is rebuilt only when the context or the URL string changes, so recomposition
    // reuses it.
    val imageRequest = remember(context, imageUrl) {
        Ul1.a(context)
            .d(imageUrl)
            .c(true)
            .a()
    }

    AsyncImage(
        model = imageRequest,
        contentDescription = null,
        modifier = modifier,
        placeholder = placeholder(),
        fallback = placeholder(),
        error = placeholder(),
        contentScale = r80.a_5.a()
    )
}

@Composable
fun ProfileImage(
    profileImagePair: RoomCardDefaults,
    modifier: Modifier = Modifier,
) {
    ProfileImage(
        cdnImageUri = profileImagePair.uri,
        size = profileImagePair.size,
        modifier = modifier
    )
}

@Composable
private fun rememberCdnImageUri(cdnImageUri: ResizedImageUrl) = remember(cdnImageUri) {
    cdnImageUri.toString()
}
