/*
 * Maps a protobuf message to the domain Message one field at a time, with no shared state.
 * Enum-like fields go through their numeric wire values into each type's fromValue. The unread
 * flag goes through BoolConverter. The two flat bother fields are grouped into a nested Bother.
 */
package unnamed

import java.time.Instant
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.BotherStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageSourceType
import proto.MessageOuterClass

/**
 * createdAt uses only the timestamp's seconds, so any sub-second part is dropped, and it takes the
 * device's current default zone. For example, seconds 0 becomes the instant 1970-01-01T00:00Z
 * shown in that zone. The result therefore depends on device settings.
 */
fun MessageOuterClass.Message.toMessage(): Message = Message(
    clientIssuedCode = ClientIssuedCode(this.clientIssuedCode),
    contentType = ContentType.fromValue(this.contentType.number),
    createdAt = Instant.ofEpochSecond(this.createdAt.seconds).atZone(ZoneId.systemDefault()),
    isFromMe = this.isFromMe,
    messageBody = this.messageBody,
    partnerId = this.partnerId,
    photo = this.photo,
    stickerImageAlt = this.stickerImageAlt,
    reviewStatus = ReviewStatus.fromValue(this.reviewStatus.number),
    sendTime = this.sendTime,
    sourceType = MessageSourceType.fromValue(this.sourceType.number),
    stickerId = this.stickerId,
    stickerPackageId = this.stickerPackageId,
    isOldSticker = this.isOldSticker,
    isUnread = BoolConverter.toBoolean(this.unreadStatus),
    userId = this.userId,
    isVisible = this.isVisible,
    bother = Bother(
        isVisible = this.isBotherIsVisible,
        status = BotherStatus.fromValue(this.botherStatus)
    )
)
