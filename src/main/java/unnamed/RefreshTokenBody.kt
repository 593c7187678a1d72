/*
 * Serializable request body that pairs a refresh token with a device id under snake_case JSON
 * keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenBody(
    @SerialName("refresh_token")
    val refreshToken: String,
    @SerialName("device_id")
    val deviceId: String,
)
