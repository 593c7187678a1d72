/*
 * Master-data entry for a desired-profile group, read with kotlinx.serialization; group_id and
 * image_url map to camel-case properties, and name keeps its own key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.DesiredProfileGroupMasterResponse")
data class DesiredProfileGroupMasterResponse(
    @SerialName("group_id")
    val groupId: Long,
    val name: String,
    @SerialName("image_url")
    val imageUrl: String,
)
