/*
 * One page of the user's hidden messages as GET user_match_temporary_hide answers it: each entry is a
 * partner's message (type "user", with the partner) or the official one (type "official", with its
 * name and image), with when it was hidden. toDomain turns an entry into the app's HiddenMessage.
 * The field names are a guess: no file shows the response.
 */
package unnamed

import android.net.Uri
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HiddenMessagesResponse(
    val messages: List<HiddenMessage2> = emptyList(),
)

@Serializable
data class HiddenMessage2(
    val type: String,
    @SerialName("hidden_at") val hiddenAt: String,
    val user: ApiResponse2? = null,
    val name: String = "",
    val image: String = "",
) {
    fun toDomain(): HiddenMessage = when (val partner = user) {
        null -> HiddenMessage.HiddenOfficialMessage(Uri.parse(image), name, Instant.parse(hiddenAt))
        else -> HiddenMessage.HiddenPartnerMessage(Instant.parse(hiddenAt), partner.toDetailPartner())
    }
}
