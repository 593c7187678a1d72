/*
 * Screen states. Loading and Error carry no data; Content holds the entries together with flags
 * for paging and refresh.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import kotlinx.collections.immutable.PersistentList

internal sealed interface HiddenMessagesUiState {
    data object LoadingState : HiddenMessagesUiState
    data object ErrorState : HiddenMessagesUiState
    data class Content(
        val hiddenMessages: PersistentList<HiddenMessage>,
        val nextPageLoadingState: NextPageLoadingState,
        val isRefreshing: Boolean,
        val canLoadNextPage: Boolean,
    ) : HiddenMessagesUiState
}
