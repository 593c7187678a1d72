/*
 * My page's top banner: its image, where a tap leads, its code for click and impression logs, and
 * whether its impressions are counted.
 */
package unnamed

data class MypageTopBanner(
    val id: String,
    val image: BannerImage,
    val deeplink: String,
    val code: String,
    val isCountBannerImpression: Boolean,
)
