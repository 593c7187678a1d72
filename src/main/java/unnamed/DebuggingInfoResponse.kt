/*
 * The debugging block of a user in a server answer: the user's numeric id.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DebuggingInfoResponse(
    @SerialName("user_id") val userId: Long,
) {
    fun toEntity(): Long = userId
}
