/*
 * Screen states. Loading and Error carry no data; Content holds the entries together with flags
 * for paging and refresh.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import unnamed.ImmutableList2

internal sealed interface HiddenMessagesUiState {
    data object Loading : HiddenMessagesUiState
    data object Error : HiddenMessagesUiState
    data class Content(
        val hiddenMessages: ImmutableList2<HiddenMessage>,
        val nextPageLoadingState: NextPageLoadingState,
        val isRefreshing: Boolean,
        val canLoadNextPage: Boolean,
    ) : HiddenMessagesUiState
}
