/*
 * Serializable count of free starts left and their total, read from snake_case keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GroupTalkUserState(
    @SerialName("remaining_free_starts")
    val freeStarts: Int,
    @SerialName("total_free_starts")
    val maximumFreeStarts: Int
)
