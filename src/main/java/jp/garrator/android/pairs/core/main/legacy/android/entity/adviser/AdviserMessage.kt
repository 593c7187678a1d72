/*
 * Models the messages of an adviser talk as a sealed hierarchy: TalkMessage variants come from the
 * adviser, and BubbleFromMe variants are what the user sends. Every message carries a talk id, a
 * creation time and a send time as a Long. A quick-reply bubble is built from the device clock
 * with status None. toSentBubble later turns it into a NormalBubble marked Sent that shows the
 * chosen label.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.adviser

import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import unnamed.QuickReplies

sealed class AdviserMessage {
    abstract val talkId: String
    abstract val createdAt: ZonedDateTime

    //送信された時刻
    abstract val sendTime: Long

    sealed class TalkMessage : AdviserMessage() {
        abstract override val sendTime: Long
        abstract override val talkId: String
        abstract override val createdAt: ZonedDateTime
        /**
         * Nullable here because adviser messages may carry no reply options; Writing.create always
         * passes null.
         */
        abstract val quickReplies: QuickReplies?

        data class Normal(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            val adviceId: String,
            override val quickReplies: QuickReplies?,
            val contents: List<Content>
        ) : TalkMessage()

        data class Writing(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            val adviceId: String,
            override val quickReplies: QuickReplies?,
            val waitTime: Long
        ) : TalkMessage() {
            companion object {
                /**
                 * Builds a placeholder with empty talkId and adviceId. sendTime comes from whole
                 * epoch seconds times 1000, so milliseconds are dropped: 10:00:00.750 at epoch
                 * second 1000 gives 1000000, not 1000750.
                 */
                fun create(waitTime: Long): Writing {
                    val now = ZonedDateTime.now()
                    return Writing(
                        createdAt = now,
                        sendTime = now.toEpochSecond() * 1000,
                        talkId = "",
                        adviceId = "",
                        quickReplies = null,
                        waitTime = waitTime
                    )
                }
            }
        }

        data class Carousel(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            val adviceId: String,
            override val quickReplies:QuickReplies?,
            val bubbles: List<BubbleItem>,
        ) : TalkMessage() {

            /**
             * Each carousel card holds its own content list, shown as one bubble in the carousel.
             */
            data class BubbleItem(
                val contents: List<Content>
            )
        }

        data class ImageOnly(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            val adviceId: String,
            override val quickReplies: QuickReplies?,
            val image: Content.Image2,
        ) : TalkMessage()
    }

    sealed class BubbleFromMe : AdviserMessage() {
        abstract override val createdAt: ZonedDateTime

        /**
         * The factories shown fill this with epoch milliseconds.
         */
        abstract override val sendTime: Long

        abstract override val talkId: String

        /**
         * In QuickReplyBubble.create this is the send time in milliseconds as a string. It is
         * carried unchanged into the sent NormalBubble, so both can be matched by it.
         */
        abstract val clientIssuedCode: String

        data class QuickReplyBubble(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            val sendingStatus: SendingStatus,
            override val clientIssuedCode: String,
            val quickReplies: QuickReplies,
        ) : BubbleFromMe() {
            /**
             * Keeps createdAt, sendTime, talkId and clientIssuedCode, and always sets the status
             * to Sent. The quick-reply options are dropped, and messageLabel becomes the bubble's
             * messageText.
             */
            fun toSentBubble(messageLabel: String): NormalBubble {
                return NormalBubble(
                    createdAt,
                    sendTime,
                    talkId,
                    clientIssuedCode,
                    SendingStatus.Sent,
                    messageLabel
                )
            }

            companion object {
                /**
                 * 端末のシステム上の現在時刻をもとにする。
                 */
                fun create(talkId: String, quickReplies: QuickReplies): QuickReplyBubble {
                    // A single Instant feeds all three derived values, so createdAt, sendTime and
                    // clientIssuedCode describe the same moment. Reading the clock twice could
                    // make them differ.
                    val now = Instant.now()
                    val sendMillSecond = now.toEpochMilli()
                    val createdAt = ZonedDateTime.ofInstant(now, ZoneId.systemDefault())
                    // For example, 1700000000123 ms becomes "1700000000123". Two bubbles created
                    // in the same millisecond get equal codes.
                    val clientIssuedCode = sendMillSecond.toString()

                    return QuickReplyBubble(
                        createdAt = createdAt,
                        sendTime = sendMillSecond,
                        talkId = talkId,
                        sendingStatus = SendingStatus.None,
                        clientIssuedCode = clientIssuedCode,
                        quickReplies = quickReplies
                    )
                }
            }
        }

        data class NormalBubble(
            override val createdAt: ZonedDateTime,
            override val sendTime: Long,
            override val talkId: String,
            override val clientIssuedCode: String,
            val sendingStatus: SendingStatus,
            val messageText: String,
        ) : BubbleFromMe() {
            companion object
        }


        /**
         * None is set at creation and Sent by toSentBubble. Error is only tested here, through
         * isError.
         */
        enum class SendingStatus {
            None,
            Sent,
            Error;

            fun isError() = this == Error
        }

    }


}
