/*
 * Models a user-sent message body as a sealed kotlinx.serialization hierarchy, so a polymorphic
 * serializer tags each body with its subclass's SerialName next to the snake_case fields. Every
 * variant carries a client_issued_code, and a text body reads is_toxic as false when the field is
 * absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.message.data.request.UserMessageBody")
sealed class UserMessageBody {
    @Serializable
    @SerialName("StickerBody")
    data class StickerBody(
        @SerialName("client_issued_code") val clientIssuedCode: String,
        @SerialName("sticker_id") val stickerId: Long,
    ) : UserMessageBody()

    @Serializable
    @SerialName("PhotoBody")
    data class PhotoBody(
        @SerialName("client_issued_code") val clientIssuedCode: String,
        val photo: String,
    ) : UserMessageBody()

    @Serializable
    @SerialName("TextBody")
    data class TextBody(
        @SerialName("client_issued_code") val clientIssuedCode: String,
        val message: String,
        @SerialName("is_toxic") val isToxic: Boolean = false,
    ) : UserMessageBody()
}
