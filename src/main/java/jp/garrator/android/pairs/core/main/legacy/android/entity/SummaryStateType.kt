/*
 * State contract of campaign and option flags, a campaign id and the point costs for looking, like
 * messages and look messages, with no behaviour of its own.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable

interface SummaryStateType : Serializable {
    fun isCommittedOption(): Boolean
    val inCommunityCampaign: Boolean
    val necessaryPointAtLook: Int
    val necessaryPointAtLikeMessage: Int
    val necessaryPointAtLookMessage: Int
    val communityCampaignId: Long
    val freeLikeStatus: Boolean
}
