/*
 * Decodes an API response whose JSON key post_action holds a QuickReplyPostActionResponse.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class QuickReplyAnswerResponse(
    @SerialName("post_action")
    val postAction: QuickReplyPostActionResponse,
)
