/*
 * Deserializes a server action and turns it into a MessageAction. The type string chooses which
 * one of the three optional payloads is read. A recognized type whose payload is absent, or a type
 * that is not recognized, yields NoAction.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.java.value.MessageAction
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionResponse constructor(
    private val type: String,
    @SerialName("deeplink") private val deepLink: DeeplinkResponse? = null,
    private val message: MessageResponse? = null,
    private val uri: UriResponse? = null,
) {

    fun toMessageAction(): MessageAction {
        // This never throws on a missing payload. For example, type "message" with message null
        // returns NoAction.
        return when (type) {
            ActionType.Uri.key -> uri?.let { MessageAction.Uri(it.label, it.uri) } ?: MessageAction.NoAction
            ActionType.DeepLink.key -> deepLink?.let { link ->
                // Unknown deep link paths fall back to no action
                MessageAction.DeepLink.findPath(link.uri)?.let { path -> MessageAction.DeepLink(link.label, path) }
            } ?: MessageAction.NoAction
            ActionType.Message.key -> message?.let { MessageAction.Message(it.label, it.text) } ?: MessageAction.NoAction
            else -> MessageAction.NoAction
        }
    }

    /**
     * Keys are matched exactly against type, so "URI" or "DeepLink" falls through to the else
     * branch.
     */
    private enum class ActionType(val key: String) {
        Uri("uri"),
        DeepLink("deeplink"),
        Message("message"),
    }
}
