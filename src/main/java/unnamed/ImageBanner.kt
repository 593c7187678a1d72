/*
 * A banner's image as the in-app messaging API gives it: its url and its size in pixels.
 * BannerImage and VisitorBannerImage are the names the banner models give it.
 */
package unnamed

data class ImageBanner(
    val url: String,
    val width: Int,
    val height: Int,
)

typealias BannerImage = ImageBanner

typealias VisitorBannerImage = ImageBanner
