/*
 * Received gifts screen state: Loading, Ideal with its random box info list, or Closed.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import unnamed.RandomBoxInfo

sealed interface ReceivedGiftsUiState {
    object Loading : ReceivedGiftsUiState
    data class Ideal(
        val randomBoxInfo: List<RandomBoxInfo>,
    ) : ReceivedGiftsUiState

    object Closed : ReceivedGiftsUiState
}
