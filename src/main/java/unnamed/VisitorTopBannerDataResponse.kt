/*
 * Deserializes a visitor top banner and maps it to VisitorBannerModel, converting the image
 * through toImageBanner and copying the other fields unchanged.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class VisitorTopBannerDataResponse(
    private val id: String,
    private val image: ImageBannerResponse,
    private val deeplink: String,
    private val code: String,
    @SerialName("is_count_banner_impression")
    private val isCountBannerImpression: Boolean
) {

    public fun toModel(): VisitorBannerModel = VisitorBannerModel(
        id = id,
        image = image.toImageBanner(),
        deeplink = deeplink,
        code = code,
        isCountBannerImpression = isCountBannerImpression
    )
}
