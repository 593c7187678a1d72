/*
 * Holds one visitor banner: its id, image, deeplink, code and whether its impressions are counted.
 */
package unnamed

data class VisitorBannerModel(
    val id: String,

    val image: VisitorBannerImage,

    val deeplink: String,

    val code: String,

    val isCountBannerImpression: Boolean
)
