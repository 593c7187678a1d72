/*
 * Serializable request body whose single integer is written to JSON under the key active_status.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.restmode.data.remote.request.UpdateRestModeStatusRequest")
data class UpdateRestModeStatusRequest(
    @SerialName(value = "active_status")
    val activeStatus: Int,
)
