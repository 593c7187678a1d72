/*
 * Forwards adviser message calls to LegacyApiClient unchanged, adding no caching, mapping or error
 * handling, so callers receive the client's Observable2 streams and their errors directly.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage

class AdviserRepository(private val legacyClient: LegacyApiClient) {

    fun sendQuickReply(
        quickReplyBubble: AdviserMessage.BubbleFromMe,
        messageText: String,
    ): Observable2<QuickReplyResult> {
        return legacyClient.sendAdviserQuickReply(quickReplyBubble, messageText)
    }

    fun getMessages(): Observable2<List<AdviserMessage>> {
        return legacyClient.getAdviserMessages()
    }

    fun getOlderMessages(oldestMessage: AdviserMessage): Observable2<List<AdviserMessage>> {
        return legacyClient.getOlderAdviserMessages(oldestMessage)
    }
}
