/*
 * One entry of the desired-profile home and residence state masters (GET master): an option of a
 * group that also names its country, which DesiredProfileConverter passes on as level.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileLevel(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("group_id") val groupId: Long,
    @SerialName("country_id") val level: Long,
)
