/*
 * Serializable community attribute with a required Long id; position and topic_id default to null
 * when missing.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventAttributeCommunity(
    val id: Long,
    val position: Int? = null,
    @SerialName("topic_id")
    val topicId: Long? = null,
)
