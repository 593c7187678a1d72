/*
 * Copies a serialized banner's url, width and height one-to-one into a new ImageBanner.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class ImageBannerResponse(
    val url: String,
    val width: Int,
    val height: Int,
) {
    fun toImageBanner(): ImageBanner {
        return ImageBanner(
            url = url,
            width = width,
            height = height
        )
    }
}
