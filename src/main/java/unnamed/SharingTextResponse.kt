/*
 * The group-talk API's answer with the text that invites others to a room.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SharingTextResponse(
    @SerialName("text") val text: String,
)
