/*
 * Immutable, serializable record of one chat message. It holds text, photo or sticker content,
 * review and unread state, sender flags and bother data. It implements MessageLike, so the photo,
 * sticker, text and review-waiting checks come from contentType and reviewStatus.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

import java.io.Serializable
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType
import jp.garrator.android.pairs.core.main.legacy.java.value.MessageSourceType

data class Message(
    val clientIssuedCode: ClientIssuedCode,
    override val contentType: ContentType,
    val createdAt: ZonedDateTime,
    val fromMe: Boolean,
    val message: String,
    val partnerId: String,
    val photo: String,
    val photoAlt: String,
    override val reviewStatus: ReviewStatus,
    val sendTime: Long,
    val sourceType: MessageSourceType,
    val stickerId: Long,
    val stickerPackageId: Long,
    val isOldSticker: Boolean,
    val unreadStatus: Boolean,
    val userId: String,
    val visible: Boolean,
    val bother: Bother,
) : MessageLike, Serializable
