/*
 * One banner as the in-app message channel sends it; toModel maps it to OtherCarouselBanner, converting the
 * image through toImageBanner.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtherCarouselBannerDataResponse(
    val id: String,
    val image: ImageBannerResponse,
    val deeplink: String,
    val code: String,
    @SerialName("is_count_banner_impression") val isCountBannerImpression: Boolean,
) {
    fun toModel(): OtherCarouselBanner = OtherCarouselBanner(
        id = id,
        image = image.toImageBanner(),
        deeplink = deeplink,
        code = code,
        isCountBannerImpression = isCountBannerImpression,
    )
}
