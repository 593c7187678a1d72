/*
 * Decodes the items JSON array and converts it to QuickReplies.
 */
package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.QuickReplies

@Serializable
data class QuickReplyListResponse(
    // クイックリプライ一覧
    @SerialName("items")
    val quickReplies: List<QuickReplyResponse>,
) {
    /**
     * Maps each entry through resolveMessage, keeping order; an empty items array gives an empty
     * list.
     */
    fun toQuickReplies(): QuickReplies = QuickReplies(
        quickReplies.map(QuickReplyResponse::resolveMessage)
    )
}
