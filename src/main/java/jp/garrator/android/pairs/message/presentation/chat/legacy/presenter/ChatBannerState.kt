package jp.garrator.android.pairs.message.presentation.chat.legacy.presenter

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import unnamed.ChatEvent

/**
 * Banner states sent as chat events: one holds a campaign, the other a list of top-matching
 * partner profile pictures for when there is no campaign.
 */
sealed class ChatBannerState : ChatEvent {
    data class WithCampaign(val campaign: Campaign) : ChatBannerState()
    data class WithoutCampaign(val topMatchingPartner: List<TopMatchingPartnerProfilePicture>) : ChatBannerState()
}
