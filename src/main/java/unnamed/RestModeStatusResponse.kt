/*
 * Serializable model carrying one integer, serialized under the key active_status as activeStatus.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.restmode.data.remote.response.RestModeStatusResponse")
data class RestModeStatusResponse(@SerialName("active_status") val activeStatus: Int)
