/*
 * Maps a deserialized label and text pair into a labeled message, passing the label first and the
 * text second.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.Serializable
import unnamed.Message

@Serializable
data class MessageResponse(
    val label: String,
    val text: String
) {
    fun toMessage(): Message.Labeled {
        return Message.Labeled(
            label,
            text
        )
    }
}
