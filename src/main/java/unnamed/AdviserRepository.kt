/*
 * Forwards adviser message calls to LegacyApiClient unchanged, adding no caching, mapping or error
 * handling, so callers receive the client's Observable streams and their errors directly.
 */
package unnamed

import io.reactivex.Observable
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage

class AdviserRepository(private val legacyClient: LegacyApiClient) {

    fun sendQuickReply(
        quickReplyBubble: AdviserMessage.BubbleFromMe,
        messageText: String,
    ): Single<PostActionState> {
        return legacyClient.sendAdviserQuickReply(quickReplyBubble, messageText)
    }

    fun getMessages(): Single<List<AdviserMessage>> {
        return legacyClient.getAdviserMessages()
    }

    fun getOlderMessages(oldestMessage: AdviserMessage): Single<List<AdviserMessage>> {
        return legacyClient.getOlderAdviserMessages(oldestMessage)
    }
}
