/*
 * Holds what the like-from-partner screen shows: a progress flag, a card stack flag and the empty
 * state that applies. EmptyState.map derives that empty state from SettingsInfo, and the helper
 * functions test it by type so callers need not match on the sealed hierarchy.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import unnamed.LikeCount
import unnamed.LikeFilterCondition
import unnamed.SettingsInfo

data class LikeFromPartnerVisibilityState(
    val isProgressVisible: Boolean = false,
    val isCardStackVisible: Boolean = false,
    val emptyState: EmptyState = EmptyState.None,
    val hideGoToHomeButton: Boolean = false,
    val hideSpecialCountBannerLabel: Boolean = false,
    val showActiveState: Boolean? = null,
) {
    fun isProfileMission() = emptyState is EmptyState.ProfileMission

    fun isUnRead() = emptyState is EmptyState.UnRead

    fun hasNoPartner() = emptyState is EmptyState.NoPartner

    fun isOutsideLikeFilter() = emptyState is EmptyState.OutsideLikeFilterCondition

    sealed interface EmptyState {
        companion object {
            /**
             * Only the empty UI state yields a specific state, and any other, including the
             * partner list, maps to None. The inner when is an expression with no else branch,
             * so it must cover every condition.
             */
            fun map(viewState: SettingsInfo): EmptyState {
                return when (val content = viewState.uiState) {
                    is SettingsInfo.UiState.Empty -> {
                        when (val condition = content.emptyState) {
                            is LikeFilterCondition.OutsideLikeFilterCondition -> {
                                // Keeps the condition's total on the state.
                                OutsideLikeFilterCondition(condition.total)
                            }
                            LikeFilterCondition.NoPartner -> NoPartner
                            LikeFilterCondition.EmptyUnRead -> UnRead
                            LikeFilterCondition.ProfileMission -> ProfileMission
                        }
                    }
                    else -> None
                }
            }
        }

        /**
         * Default state, used whenever the UI state is not empty.
         */
        data object None : EmptyState

        data class OutsideLikeFilterCondition(val total: LikeCount) : EmptyState
        data object NoPartner : EmptyState
        data object UnRead : EmptyState
        data object ProfileMission : EmptyState
    }
}
