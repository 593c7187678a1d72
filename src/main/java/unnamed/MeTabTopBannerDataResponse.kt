/*
 * Serializable banner response; the boolean impression flag is read from the JSON key
 * is_count_banner_impression, and the other fields use their property names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.example.app.inappcom.data.model.metab.MeTabTopBannerDataResponse")
data class MeTabTopBannerDataResponse(
    val id: String,
    val image: ImageBannerResponse,
    val deeplink: String,
    val code: String,
    @SerialName("is_count_banner_impression") val isCountBannerImpression: Boolean
) {
    /**
     * Maps to the domain model, converting the image through toImageBanner and copying the other
     * fields unchanged.
     */
    fun toModel(): MeTabTopBanner = MeTabTopBanner(
        id = id,
        image = image.toImageBanner(),
        deeplink = deeplink,
        code = code,
        isCountBannerImpression = isCountBannerImpression
    )
}
