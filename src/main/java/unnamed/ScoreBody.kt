/*
 * Request body of a host evaluation: the room and the ids of the ratings chosen.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScoreBody(
    @SerialName("room_id") val roomId: Int,
    @SerialName("rating_ids") val ratingIds: List<Int>,
)
