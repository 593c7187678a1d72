/*
 * The body of POST user_nope/{partner_id}: where the like came from, and the top community id
 * sent beside it (null when there is none).
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserNopeRequest(
    @SerialName("like_source") val likeSource: String,
    @SerialName("all_like_sources") val allLikeSources: String?,
)
