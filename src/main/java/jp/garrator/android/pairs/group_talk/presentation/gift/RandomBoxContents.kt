/*
 * Received-gift UI state that pairs a partner with the list of states in a random box's contents.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import unnamed.GroupTalkReceivedGiftUiState

data class RandomBoxContents(
    val partner: GroupTalkGiftReceivedUiState.Partner,
    val contents: List<GroupTalkReceivedGiftUiState>
) : GroupTalkGiftReceivedUiState
