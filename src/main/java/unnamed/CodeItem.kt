/*
 * One entry of a master option list (GET master): its id, display name, sort key and set type,
 * which the profile and search-condition mappers copy into their typed masters.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CodeItem(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName("set_type") val setType: Long = 0,
)
