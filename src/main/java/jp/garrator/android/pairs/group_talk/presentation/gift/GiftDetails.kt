/*
 * Received-gift UI state for one gift: the partner, the item, its random-box animation and a
 * finished flag.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

data class GiftDetails(
    val partner: GroupTalkGiftReceivedUiState.Partner2,
    val gift: GroupTalkGiftReceivedUiState.Item,
    val randomBoxAnimation: GroupTalkGiftReceivedUiState.RandomBoxAnimation,
    val isFinished: Boolean,
) : GroupTalkGiftReceivedUiState
