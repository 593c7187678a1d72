/*
 * One entry of the profile distance master (GET master): a master option that also carries its
 * distance in meters.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DistanceMasterRecord(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("set_type") val setType: Long = 0,
    val meters: Int,
)
