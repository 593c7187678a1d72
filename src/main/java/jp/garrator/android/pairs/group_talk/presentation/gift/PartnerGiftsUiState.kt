/*
 * Partner gifts screen state: either Empty, or Ideal carrying the partner's icon URL and name with
 * their gift list.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import unnamed.GroupTalkReceivedGiftUiState

sealed interface PartnerGiftsUiState {
    object Empty : PartnerGiftsUiState

    data class Ideal(
        val partner: Partner,
        val gifts: List<GroupTalkReceivedGiftUiState>,
    ) : PartnerGiftsUiState

    data class Partner(
        val iconUrl: String,
        val name: String,
    )
}
