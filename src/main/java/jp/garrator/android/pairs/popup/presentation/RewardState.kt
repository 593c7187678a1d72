/*
 * UI states for the reward popup: Loading before a reward exists, then Success with mapped
 * content.
 */
package jp.garrator.android.pairs.popup.presentation

import jp.garrator.android.pairs.popup.compose.PopupContent

sealed interface RewardState {
    data object Loading : RewardState

    data class Success(
        val uiModel: PopupContent,
    ) : RewardState
}
