package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response data of the profile image edit top banner.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.inappcom.data.model.profile.ProfileImageEditTopBannerDataResponse")
data class ProfileImageEditTopBannerDataResponse(
    val id: String,
    val image: ImageBannerResponse,
    val deeplink: String,
    val code: String,
    @SerialName("is_count_banner_impression")
    val isCountBannerImpression: Boolean,
) {
    /**
     * Convert response to model.
     */
    fun toModel(): ProfileImageEditTopBanner =
        ProfileImageEditTopBanner(
            id = id,
            image = image.toImageBanner(),
            deeplink = deeplink,
            code = code,
            isCountBannerImpression = isCountBannerImpression,
        )
}
