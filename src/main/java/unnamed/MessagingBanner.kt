/*
 * The message screen's top banner as the in-app message channel sends it, in the same fields as
 * the other channels' banners, mapped to ProfileState.Banner by toModel.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessagingBanner(
    val id: String,
    val image: ImageBannerResponse,
    val deeplink: String,
    val code: String,
    @SerialName("is_count_banner_impression") val isCountBannerImpression: Boolean
) {
    fun toModel(): ProfileState = ProfileState.Banner(
        id = id,
        code = code,
        linkUrl = deeplink,
        isEnabled = isCountBannerImpression,
        layout = image.toImageBanner()
    )
}
