/*
 * Serializable key/value event attribute whose companion factories build attribute lists, storing
 * values as nullable text.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.Serializable

// A key/value pair of an event's params, under the name EventAttributes uses
typealias EventParam = EventKeyValue

@Serializable
data class EventKeyValue(
    val key: String,
    val value: String? = null,
) {
    companion object {
        /**
         * A null length still gives one comment_length entry, with a null value.
         */
        fun commentLengthAttributes(commentLength: Int?): List<EventKeyValue> {
            return listOf(EventKeyValue("comment_length", commentLength?.toString()))
        }

        fun themeIdAttributes(themeId: Long): List<EventKeyValue> {
            return listOf(EventKeyValue("theme_id", themeId.toString()))
        }

        /**
         * Returns null, not an empty list, when depth is null; otherwise three entries holding its
         * total, similar and community values as text.
         */
        // The builders above under the names EventParameter's parts call
        fun create(commentLength: Int?) = commentLengthAttributes(commentLength)
        fun of(themeId: Long) = themeIdAttributes(themeId)
        fun fromLong(themeId: Long) = themeIdAttributes(themeId)
        fun fromDepth(depth: PartnerProfileDepth?) = depthAttributes(depth)

        fun depthAttributes(depth: PartnerProfileDepth?): List<EventKeyValue>? {
            return depth?.let {
                listOf(
                    EventKeyValue("depth_total", it.total.toString()),
                    EventKeyValue("depth_similar", it.similar.toString()),
                    EventKeyValue("depth_community", it.community.toString()),
                )
            }
        }
    }
}
