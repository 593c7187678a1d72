/*
 * Holds one banner's id, image, deeplink and code, plus a flag for whether its impressions are
 * counted.
 */
package unnamed

data class MeTabTopBanner(
    val id: String,
    val image: BannerImage,
    val deeplink: String,
    val code: String,
    val isCountBannerImpression: Boolean
)
