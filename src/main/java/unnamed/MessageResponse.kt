/*
 * Models one message as received over the wire, mapping snake_case JSON keys to camelCase
 * properties, and converts it into the app's Message entity. Decoding fills the data class, and
 * toMessage then wraps the raw integer codes and strings in their value types and turns the
 * integer flags into Booleans through toBoolean.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageSourceType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except bother has no default, so a payload missing any of those keys fails to
 * decode; a missing bother key falls back to an empty BotherResponse().
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.japan.data.MessageResponse")
data class MessageResponse(
    @SerialName("client_issued_code") val clientIssuedCode: String,
    @SerialName("content_type") val contentType: Int,
    @SerialName("created_at") val createdAt: String,
    @SerialName("from_me") val fromMe: Int,
    @SerialName("ice_breaker_id") val iceBreakerId: Long,
    @SerialName("ice_breaker_type") val iceBreakerType: Int,
    val message: String,
    @SerialName("message_type") val messageType: Int,
    @SerialName("partner_id") val partnerId: String,
    val photo: String,
    @SerialName("photo_alt") val photoAlt: String,
    @SerialName("review_status") val reviewStatus: Int,
    @SerialName("send_time") val sendTime: Long,
    @SerialName("source_type") val sourceType: Int,
    @SerialName("sticker_id") val stickerId: Long,
    @SerialName("sticker_package_id") val stickerPackageId: Long,
    @SerialName("is_old_sticker") val isOldSticker: Boolean,
    @SerialName("unread_status") val unreadStatus: Int,
    @SerialName("user_id") val userId: String,
    val visible: Int,
    val bother: BotherResponse = BotherResponse(),
) {
    /**
     * createdAt is decoded as plain text and only parsed into a date-time here by
     * parseZonedDateTime, and the nested bother is converted by its own toBother.
     */
    fun toMessage() = Message(
        clientIssuedCode = ClientIssuedCode(clientIssuedCode),
        contentType = ContentType.fromId(contentType),
        createdAt = createdAt.parseZonedDateTime(),
        fromMe = fromMe.toBoolean(),
        message = message,
        partnerId = partnerId,
        photo = photo,
        photoAlt = photoAlt,
        reviewStatus = ReviewStatus.findById(reviewStatus),
        sendTime = sendTime,
        sourceType = MessageSourceType.fromSourceType(sourceType),
        stickerId = stickerId,
        stickerPackageId = stickerPackageId,
        isOldSticker = isOldSticker,
        unreadStatus = unreadStatus.toBoolean(),
        userId = userId,
        visible = visible.toBoolean(),
        bother = bother.toBother(),
    )
}
