/*
 * One chat message as its row draws it: the ids that the row's taps report, when it was sent, and
 * what it holds. Text, link and bother content show as text, images and stamps by their url, and
 * notice, empty and unknown content draw no bubble. A bother prompt shows below the row while its
 * state is visible.
 */
package unnamed

import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.message.ClientIssuedCode

data class MessageItem(
    val id: Long,
    val clientIssuedCode: ClientIssuedCode,
    val sentAtDateTime: LocalDateTime,
    val content: Content,
) {
    sealed class Content {
        data object NoticeContent : Content()

        data object EmptyContent : Content()

        data class ImageContent(val url: String) : Content()

        data class TextContent(val text: String) : Content()

        data class LinkContent(val text: String) : Content()

        data class StampContent(val url: String, val packageId: Long) : Content()

        data class StickerContent(val url: String) : Content()

        data class BotherContent(val text: String, val botherState: BotherState) : Content()

        data object UnknownContent : Content()
    }

    data class BotherState(val isVisible: Boolean)
}
