/*
 * One banner of the search screen's top carousel: its id (the banner name in analytics), its
 * image, the link that a tap opens (url) and whether its impressions are counted in the in-app
 * message log.
 */
package unnamed

data class TopBanner(
    val id: String,
    val image: BannerImage,
    val url: String,
    val isCountBannerImpression: Boolean = false,
)
