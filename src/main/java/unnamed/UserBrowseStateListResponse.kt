/*
 * Serializable wrapper for a list of UserBrowseStateResponse instances, under an explicit serial
 * name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.system.data.response.UserBrowseStateListResponse")
data class UserBrowseStateListResponse(
    val states: List<UserBrowseStateResponse>
)
