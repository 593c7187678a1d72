package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchNormalBottomBarDataResponse(
    val id: String,
    val title: String,
    val subtitle: String?,
    val image: ImageBannerResponse?,
    val deeplink: String,
    @SerialName("is_count_banner_impression")
    val isCountBannerImpression: Boolean,
) {
    /**
     * A null image stays null; otherwise it is converted through toImageBanner.
     */
    fun toDomain(): BottomBar = BottomBar(
        id = id,
        title = title,
        subtitle = subtitle,
        image = image?.toImageBanner(),
        deeplink = deeplink,
        isCountBannerImpression = isCountBannerImpression,
    )
}
