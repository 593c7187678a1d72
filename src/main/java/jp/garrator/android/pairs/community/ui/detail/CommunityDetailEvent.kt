/*
 * Defines the one-off actions the detail screen can emit as a closed set, so handlers can match
 * them exhaustively: a toast naming the community after joining or leaving, and opening a
 * partner's detail.
 */
package jp.garrator.android.pairs.community.ui.detail

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth

sealed class CommunityDetailEvent {

    data class ShowCommunityJoinedToast(val communityName: String) : CommunityDetailEvent()

    data class ShowCommunityLeavedToast(val communityName: String) : CommunityDetailEvent()

    data class OpenPartnerDetail(
        val communityId: Long,
        val partner: Partner.DetailPartner,
        val depth: PartnerProfileDepth,
        val fromDailyPickup: Boolean
    ) : CommunityDetailEvent()
}
