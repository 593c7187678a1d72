/*
 * Turns a decoded quick reply into a MessageState, producing a message only when the type is
 * "message" and a message body is present.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.MessageState

@Serializable
data class QuickReplyResponse(
    val type: String,
    val message: MessageResponse?,
) {

    enum class QuickReplyType(val key: String) {
        Message("message"),
    }

    fun resolveMessage(): MessageState {
        return when {
            // If the type matches but the message is null, the result also falls back to Empty.
            type == QuickReplyType.Message.key -> message?.toMessage() ?: MessageState.Empty
            else -> MessageState.Empty
        }
    }
}
