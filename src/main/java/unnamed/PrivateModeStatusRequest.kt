/*
 * Serializable request body that carries an integer status under the JSON key active_status.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PrivateModeStatusRequest(
    @SerialName("active_status") val status: Int
)
