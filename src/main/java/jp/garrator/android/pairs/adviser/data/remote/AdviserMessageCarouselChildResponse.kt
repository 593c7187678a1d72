/*
 * Turns one decoded carousel child into a bubble item, reading the bubble or image_bubble payload
 * according to its type string.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdviserMessageCarouselChildResponse(
    private val bubble: BubbleResponse? = null,
    @SerialName("image_bubble")
    private val imageBubbleResponse: ImageBubbleResponse? = null,
    private val type: String
) {
    fun toAdviserMessage(fromIndex: Boolean): AdviserMessage.TalkMessage.Carousel.BubbleItem? {
        return when (type) {
            ContainerType.Bubble.key -> bubble?.buildContents(fromIndex)
            // An image bubble gives one content, so it is wrapped in a one-element list like the
            // bubble branch; an unknown type or missing payload yields null.
            ContainerType.ImageBubble.key -> imageBubbleResponse?.toContent()?.let { listOf(it) }
            else -> null // 該当しない場合は無視
        }?.let(AdviserMessage.TalkMessage.Carousel::BubbleItem)
    }
}
