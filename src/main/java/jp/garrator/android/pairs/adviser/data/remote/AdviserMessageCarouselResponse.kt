/*
 * Converts a decoded carousel into bubble items, passing fromIndex on to every child.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.AdviserMessage
import kotlinx.serialization.Serializable

@Serializable
data class AdviserMessageCarouselResponse(private val contents: List<AdviserMessageCarouselChildResponse>) {

    fun toAdviserMessages(fromIndex: Boolean): List<AdviserMessage.TalkMessage.Carousel.BubbleItem> {
        // Children that yield null are dropped, so the list may be shorter than contents, or
        // empty.
        return contents.mapNotNull { response -> response.toAdviserMessage(fromIndex) }
    }
}
