/*
 * Serializable wrapper whose single data field holds the top banner payload.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProfileImageEditTopBannerResponse(
    val data: ProfileImageEditTopBannerDataResponse
)
