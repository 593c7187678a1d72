/*
 * Maps one decoded adviser chat message into the app's AdviserMessage model, choosing the subtype
 * from the type key, the from_me flag and which optional payload is present. The from_me integer
 * is turned into a Boolean once and passed down to the bubble and carousel converters so that
 * nested contents know the sender side. Every built message gets created_at parsed as a date-time,
 * along with send_time and talk_id. A type that is not recognised, or whose matching payload is
 * missing, produces null, so callers must handle dropped messages.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.parseZonedDateTime
import unnamed.toBoolean

@Serializable
data class AdviserMessageResponse(
    @SerialName("created_at") val createdAt: String,
    @SerialName("from_me") val fromMe: Int,
    @SerialName("advice_id") val adviceId: String,
    @SerialName("talk_id") val talkId: String,
    @SerialName("send_time") val sendTime: Long,
    val message: String,
    val type: String,
    val bubble: BubbleResponse? = null,
    val carousel: AdviserMessageCarouselResponse? = null,
    @SerialName("image_bubble") val imageBubble: ImageBubbleResponse? = null,
    @SerialName("quick_reply") val quickReply: QuickReplyListResponse? = null,
    @SerialName("client_issued_code") val clientIssuedCode: String,
) {
    fun toAdviserMessage(): AdviserMessage? {
        val isFromMe = fromMe.toBoolean()
        return when {
            // This branch is checked first, so a bubble sent by the user always becomes a plain
            // text message built from message, even when bubble is null. It uses
            // client_issued_code as its takeover id instead of advice_id, and its sending status
            // is fixed to None.
            type == ContainerType.Bubble.key && isFromMe -> {
                AdviserMessage.BubbleFromMe.NormalBubble(
                    createdAt = createdAt.parseZonedDateTime(),
                    sendTime = sendTime,
                    talkId = talkId,
                    clientIssuedCode = clientIssuedCode,
                    sendingStatus = AdviserMessage.BubbleFromMe.SendingStatus.None,
                    messageText = message,
                )
            }
            // Reached only for bubbles not sent by the user, which need the bubble payload, so a
            // bubble type with a null bubble falls through to null.
            type == ContainerType.Bubble.key && bubble != null -> {
                AdviserMessage.TalkMessage.Normal(
                    createdAt = createdAt.parseZonedDateTime(),
                    sendTime = sendTime,
                    talkId = talkId,
                    adviceId = adviceId,
                    quickReplies = quickReply?.toQuickReplies(),
                    contents = bubble.buildContents(isFromMe)
                )
            }
            // The image and carousel branches likewise need their own payload, and a missing
            // quick_reply only leaves quickReplies null.
            type == ContainerType.ImageBubble.key && imageBubble != null -> {
                AdviserMessage.TalkMessage.ImageOnly(
                    createdAt = createdAt.parseZonedDateTime(),
                    sendTime = sendTime,
                    talkId = talkId,
                    adviceId = adviceId,
                    quickReplies = quickReply?.toQuickReplies(),
                    image = imageBubble.toContent(),
                )
            }
            type == ContainerType.Carousel.key && carousel != null -> {
                AdviserMessage.TalkMessage.Carousel(
                    createdAt = createdAt.parseZonedDateTime(),
                    sendTime = sendTime,
                    talkId = talkId,
                    adviceId = adviceId,
                    quickReplies = quickReply?.toQuickReplies(),
                    bubbles = carousel.toAdviserMessages(isFromMe)
                )
            }
            else -> {
                // Type keys that match no ContainerType branch end here, as do types whose payload
                // is missing.
                null
            }
        }
    }
}
