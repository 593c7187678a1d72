/*
 * Serializable body pairing a device ID with its push token under snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostDeviceRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("push_token") val pushToken: String,
)
