/*
 * Defines the closed set of one-shot effects the chat screen can emit, so a handler's when over
 * them must cover every case.
 */
package jp.garrator.android.pairs.message.presentation.chat

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import unnamed.UiEffect

sealed interface ChatUiEffect : UiEffect {
    /**
     * Nested sealed class, so a handler can match top-matching as one case and then pick the
     * variant with either partner pictures or a campaign.
     */
    sealed class TopMatchingState : ChatUiEffect {
        data class WithoutCampaign(val topMatchingPartner: List<TopMatchingPartnerProfilePicture>) : TopMatchingState()
        data class WithCampaign(val campaign: Campaign) : TopMatchingState()
    }

    data class ShowAgeVerification(val gender: Gender) : ChatUiEffect

    data class OpenMessageViolation(
        val partnerId: CoreUserType.ID,
        val sentAt: Long,
        val isReported: Boolean,
    ) : ChatUiEffect

    object NoOpEffect : ChatUiEffect
}
