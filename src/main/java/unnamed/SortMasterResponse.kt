/*
 * A serializable sort-master entry; only isPremium is renamed, and it reads the JSON key
 * is_premium.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SortMasterResponse(
    val id: Long,
    val name: String,
    val sort: Long,
    @SerialName(value="is_premium") val isPremium: Boolean
)
