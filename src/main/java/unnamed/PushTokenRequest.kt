/*
 * The body of the push-token registration (PUT me/device/push_token): the device's push token,
 * empty to unregister.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PushTokenRequest(
    @SerialName("push_token") val pushToken: String,
)
