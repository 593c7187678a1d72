/*
 * Turns a loading, error or success result for the filter condition into the screen's UI state,
 * adding the loading flag and page only on success.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import jp.garrator.android.pairs.core.main.domain.value.likefilter.LikeFilterException
import unnamed.ResultState

fun toUiState(
    state: ResultState<LikeFilterConditionUiModel>,
    isLoading: Boolean,
    page: LikeFilterUiState.PageLevel,
): LikeFilterUiState {
    return when (state) {
        ResultState.Loading -> LikeFilterUiState.LoadingState
        is ResultState.Error -> {
            // An exception that is not a LikeFilterException casts to null and shows as
            // ErrorState, and only the male-gender exception maps to UnavailableState.
            when (state.exception as? LikeFilterException) {
                is LikeFilterException.InactiveSubscriptionStateException,
                null,
                -> LikeFilterUiState.ErrorState
                is LikeFilterException.UnavailableForMaleGenderException -> {
                    LikeFilterUiState.UnavailableState
                }
            }
        }
        is ResultState.Success -> {
            LikeFilterUiState.IdealState(
                uiCondition = state.data,
                isLoading = isLoading,
                page = page,
            )
        }
    }
}
