/*
 * One banner of the search screen's top channel as the in-app message API sends it, mapped to
 * TopBanner by toModel with the image through toImageBanner and the deeplink as its url.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchNormalItem(
    val id: String,
    val image: ImageBannerResponse,
    val deeplink: String,
    @SerialName("is_count_banner_impression") val isCountBannerImpression: Boolean = false,
) {
    fun toModel(): TopBanner = TopBanner(
        id = id,
        image = image.toImageBanner(),
        url = deeplink,
        isCountBannerImpression = isCountBannerImpression,
    )
}
