/*
 * Models a chat message as a typed body, a sender, a send time in microseconds, an unread flag and
 * a client-issued code. The companion's fromMessage converts a legacy message by choosing a body
 * variant from its content type and a sender from its fromMe flag. The remaining members answer
 * review, visibility and sender questions by checking which body variant is present. Any new Body
 * subtype therefore falls into their else branches unless it is added to them.
 */
package unnamed

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Bother
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.Message as LegacyMessage
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.legacy.java.entity.message.ContentType

/**
 * The sentAtMicros field counts microseconds since the epoch, and sentAtDateTime derives a local
 * date-time from it.
 */
data class Message(
    val body: Body,
    val sender: Sender,
    val sentAtMicros: Long,
    val unreadStatus: Boolean,
    val clientIssuedCode: ClientIssuedCode,
) {

    /**
     * Only Text, Image, Sticker and Stamp carry a visibility flag, and only Text carries a review
     * status; the query methods below depend on this split.
     */
    sealed class Body {
        /**
         * テキストメッセージ
         *
         * @property value 内容
         * @property reviewStatus 審査状態
         * @property isVisible 表示可否
         */
        data class Text(
            val value: String,
            val reviewStatus: ReviewStatus,
            val isVisible: Boolean,
            val bother: Bother
        ) : Body()

        /**
         * 画像
         *
         * @property url 画像URL
         * @property isVisible 表示可否
         */
        data class Image(
            val url: String,
            val isVisible: Boolean,
        ) : Body()

        /**
         * 旧式スタンプ
         *
         * @property id スタンプID
         * @property url 画像URL
         * @property isVisible 表示可否
         */
        data class Sticker(
            val id: Long,
            val url: String,
            val isVisible: Boolean
        ) : Body()

        /**
         * 新式スタンプ
         *
         * @property id スタンプID
         * @property packageId パッケージID
         * @property url 画像URL
         * @property alt 代替テキスト
         * @property isVisible 表示可否
         */
        data class Stamp(
            val id: Long,
            val packageId: Long,
            val url: String,
            val alt: String,
            val isVisible: Boolean
        ) : Body()

        data class Like(
            val text: String
        ) : Body()

        data class Look(
            val text: String
        ) : Body()

        /**
         * 内容のないオブジェクト。表示上は何も出ないまま
         */
        object Empty : Body()

        /**
         * コールアウト
         *
         * @property isVisibleOnlyToMe 自分にのみ表示するかどうか
         * @property actions 表示するアクションボタン
         */
        data class CallOut(
            val title: String,
            val headline: String?,
            val icon: String?,
            val isVisibleOnlyToMe: Boolean?,
            val actions: List<Action>?
        ) : Body() {
            /**
             * A button on a call-out that pairs its label with the deep link it opens.
             */
            data class Action(
                val title: String,
                val deepLink: String
            )
        }

        /**
         * 会うアンケート
         *
         * @property answer 会うアンケートの回答
         * @property isVisibleOnlyToMe 自分にのみ表示するかどうか
         */
        data class MetSurvey(
            val answer: Long?,
            val isVisibleOnlyToMe: Boolean?
        ) : Body()
    }

    sealed class Sender {
        abstract val id: String

        data class User(
            override val id: String
        ) : Sender()

        data class Service(
            override val id: String = ""
        ) : Sender()

        data class Unknown(
            override val id: String = ""
        ) : Sender()
    }

    companion object {
        fun fromMessage(message: LegacyMessage): Message {
            // Only Text, Photo and Sticker content is mapped, so this conversion never produces
            // Like, Look, Empty, CallOut or MetSurvey bodies.
            val body = when (message.contentType) {
                ContentType.Text -> {
                    Body.Text(
                        value = message.message,
                        reviewStatus = message.reviewStatus,
                        isVisible = message.visible,
                        bother = message.bother
                    )
                }

                ContentType.Photo -> {
                    Body.Image(
                        url = message.photo,
                        isVisible = message.visible,
                    )
                }

                ContentType.Sticker -> {
                    // Sticker content splits on isOldSticker. Old stickers keep only the id and
                    // url, while stamps also take the package id and alt text; both read their
                    // image url from photo.
                    if (message.isOldSticker) {
                        Body.Sticker(
                            id = message.stickerId,
                            url = message.photo,
                            isVisible = message.visible,
                        )
                    } else {
                        Body.Stamp(
                            id = message.stickerId,
                            url = message.photo,
                            packageId = message.stickerPackageId,
                            alt = message.photoAlt,
                            isVisible = message.visible
                        )
                    }
                }
            }
            // Both branches build Sender.User. A message from me takes the user id, and any other
            // takes the partner id.
            val sender =
                if (message.fromMe)
                    Sender.User(message.userId)
                else
                    Sender.User(message.partnerId)
            return Message(
                body = body,
                sender = sender,
                sentAtMicros = message.sendTime,
                unreadStatus = message.unreadStatus,
                clientIssuedCode = message.clientIssuedCode
            )
        }
    }

    /**
     * Microseconds are truncated to milliseconds before conversion, e.g. 1_500_999 becomes 1_500
     * ms. The result also depends on the device's default time zone.
     */
    val sentAtDateTime: LocalDateTime
        get() = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(sentAtMicros / 1000),
            ZoneId.systemDefault(),
        )

    /**
     * Compares by id only, whatever the sender subtype.
     */
    fun isNotSentBy(partnerId: String): Boolean {
        return sender.id != partnerId
    }

    /**
     * A non-text body gives null from the safe cast, and null never equals NG, so only text under
     * NG review returns true.
     */
    fun isNgReview() = (body as? Body.Text)?.reviewStatus == ReviewStatus.NG

    /**
     * Text counts as approved only with OK status, and Empty never does. Every other body has no
     * review status, so it is treated as approved.
     */
    fun isApproved(): Boolean = when (val body = body) {
        is Body.Text -> body.reviewStatus == ReviewStatus.OK
        Body.Empty -> false
        else -> true
    }

    fun isWaiting(): Boolean {
        return (body as? Body.Text)?.reviewStatus == ReviewStatus.WAITING
    }

    fun isText(): Boolean {
        return body is Body.Text
    }

    /**
     * Bodies with their own flag report it, and Empty is never visible. Like, Look, CallOut and
     * MetSurvey always count as visible.
     */
    fun isVisible(): Boolean = when (val body = body) {
        is Body.Text -> body.isVisible
        is Body.Image -> body.isVisible
        is Body.Sticker -> body.isVisible
        is Body.Stamp -> body.isVisible
        Body.Empty -> false
        else -> true
    }
}
