/*
 * Maps a protobuf message to the domain Message one field at a time, with no shared state.
 * Enum-like fields go through their numeric wire values into each type's lookup by id. The unread
 * flag goes through toBoolean. The two flat bother fields are grouped into a nested Bother.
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
import proto.`MessageOuterClass$Message`

/**
 * createdAt uses only the timestamp's seconds, so any sub-second part is dropped, and it takes the
 * device's current default zone. For example, seconds 0 becomes the instant 1970-01-01T00:00Z
 * shown in that zone. The result therefore depends on device settings.
 */
fun `MessageOuterClass$Message`.toMessage(): Message = Message(
    clientIssuedCode = ClientIssuedCode(this.clientIssuedCode),
    contentType = ContentType.fromId(this.contentType.number),
    createdAt = Instant.ofEpochSecond(this.createdAt.seconds).atZone(ZoneId.systemDefault()),
    fromMe = this.isFromMe,
    message = this.messageBody,
    partnerId = this.partnerId,
    photo = this.photo,
    photoAlt = this.stickerImageAlt,
    reviewStatus = ReviewStatus.findById(this.reviewStatus.number),
    sendTime = this.sendTime,
    sourceType = MessageSourceType.fromSourceType(this.sourceType.number),
    stickerId = this.stickerId.toLong(),
    stickerPackageId = this.stickerPackageId.toLong(),
    isOldSticker = this.isOldSticker,
    unreadStatus = this.unreadStatus.toBoolean(),
    userId = this.userId,
    visible = this.isVisible,
    bother = Bother(
        isVisible = this.isBotherIsVisible,
        status = BotherStatus.fromType(this.botherStatus)
    )
)
