/*
 * One banner of the search screen's top carousel: its id (the banner name in analytics), its
 * image and the link that a tap opens (url).
 */
package unnamed

data class TopBanner(
    val id: String,
    val image: BannerImage,
    val url: String,
)
