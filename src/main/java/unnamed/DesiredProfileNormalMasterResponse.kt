/*
 * Serializable record holding an id, a name, a sort key and a group id, the last read from the
 * JSON key group_id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.android.response.master.DesiredProfileNormalMasterResponse")
data class DesiredProfileNormalMasterResponse(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("group_id") val groupId: Long,
)
