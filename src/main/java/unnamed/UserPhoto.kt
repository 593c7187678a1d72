/*
 * GET user_photo_request's answer: one page of the partners who asked the user for photos, each
 * under "user" in the form that the user endpoints send a partner (ApiResponse2), as the likes' list
 * sends them.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPhoto(
    @SerialName("instances") val items: List<Request> = emptyList(),
) {
    @Serializable
    data class Request(@SerialName("user") val partner: ApiResponse2)
}
