/*
 * Converts a deserialized header entry into box content only when its type is the box layout key,
 * and returns null otherwise.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable
import unnamed.HeaderItem

@Serializable
data class HeaderResponse(
    val type: String,
    val box: BoxResponse?
) {
    fun toBoxContent(isPersonalizedAdvices: Boolean): HeaderItem.BoxContent? {
        if (type != BubbleLayoutType.Box.key) return null
        return HeaderItem.BoxContent(box?.contents?.mapNotNull { content ->
            content.toContent(isPersonalizedAdvices)
        }?.filter {
            // Keeps only text, image, button and spacer items, and a missing box or contents list
            // yields an empty box.
            it is Content.Text || it is Content.Image2 || it is Content.Button2 || it is Content.Spacer
        } ?: emptyList())
    }
}
