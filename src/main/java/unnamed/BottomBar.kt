/*
 * The search screen's bottom bar banner, as SearchNormalBottomBarDataResponse.toDomain maps it from
 * the in-app messaging API: its id, title, optional subtitle and image, deeplink, and whether its
 * impressions are counted.
 */
package unnamed

data class BottomBar(
    val id: String,
    val title: String,
    val subtitle: String?,
    val image: ImageBanner?,
    val deeplink: String,
    val isCountBannerImpression: Boolean,
)
