/*
 * Holds the top section's screen state as one immutable value; every field has a default, so a
 * no-argument constructor gives a starting state with the subscription banner still loading.
 */
package jp.garrator.android.pairs.other.presentation

import unnamed.MembershipStatusUiModel
import unnamed.OtherTopBarUiModel
import unnamed.OtherPairsUiModel
import unnamed.TopBannerUiState

data class TopSectionUiState(
    val topBanner: TopBannerUiState = TopBannerUiState(),
    val profileSection: SubscriptionBannerUiState = SubscriptionBannerUiState.SubscriptionLoadingState,
    val pairsStoreUiModel: OtherPairsUiModel = OtherPairsUiModel(),
    val membershipStatusUiModel: MembershipStatusUiModel = MembershipStatusUiModel(),
    val barUiModel: OtherTopBarUiModel = OtherTopBarUiModel(),
)
