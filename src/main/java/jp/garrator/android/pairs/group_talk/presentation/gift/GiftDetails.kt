/*
 * Received-gift UI state for one gift: the partner, the item, its random-box animation and a
 * finished flag.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

data class GiftDetails(
    val partner: GroupTalkGiftReceivedUiState.Partner,
    val gift: GroupTalkGiftReceivedUiState.Gift,
    val randomBoxAnimation: GroupTalkGiftReceivedUiState.RandomBoxAnimation,
    val isFinished: Boolean,
) : GroupTalkGiftReceivedUiState
