/*
 * A banner's image as the in-app messaging API gives it: its url and its size in pixels.
 * BannerImage and VisitorBannerImage are the names the banner models give it, BannerItem the
 * banner composables'. They size the card as cardWidth * widthRatio / heightRatio, so that the card
 * keeps the image's aspect, the image's height stands as widthRatio and its width as heightRatio.
 */
package unnamed

data class ImageBanner(
    val url: String,
    val width: Int,
    val height: Int,
) {
    val imageUrl: String get() = url

    val widthRatio: Int get() = height

    val heightRatio: Int get() = width
}

typealias BannerImage = ImageBanner

typealias BannerItem = ImageBanner

typealias VisitorBannerImage = ImageBanner
