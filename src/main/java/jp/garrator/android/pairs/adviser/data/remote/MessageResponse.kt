/*
 * Maps a deserialized label and text pair into a labeled message, passing the label first and the
 * text second.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.MessageState

@Serializable
data class MessageResponse(
    val label: String,
    val text: String
) {
    fun toMessage(): MessageState.Message {
        return MessageState.Message(
            label,
            text
        )
    }
}
