/*
 * The hidden-messages screen: a top bar with its title and a back button, and under it the list of the partners'
 * and the official messages that the user hid, newest first, each row with its button to show them again. Pulling
 * the list down refreshes it, and its end in view loads the next page while there is one. While loading it shows
 * nothing; a failed load shows a note, an empty list another. Taps go unchanged to the callbacks.
 */
package jp.garrator.android.pairs.setting.ui.hiddenmessages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.HiddenOfficialMessageItem
import unnamed.HiddenPartnerMessageItem
import unnamed.IconResources

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun HiddenMessagesScreen(
    uiState: HiddenMessagesUiState,
    onItemClick: (HiddenMessage) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        TopAppBar(
            title = { Text(stringResource(R.string.hidden_messages_title)) },
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    Icon(painterResource(IconResources.navigationBack), contentDescription = null)
                }
            },
        )
        when (uiState) {
            HiddenMessagesUiState.LoadingState -> Unit
            HiddenMessagesUiState.ErrorState -> Note(stringResource(R.string.hidden_messages_error))
            is HiddenMessagesUiState.Content -> {
                val refreshState = rememberPullRefreshState(uiState.isRefreshing, onRefresh)
                Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
                    if (uiState.hiddenMessages.isEmpty()) {
                        Note(stringResource(R.string.hidden_messages_empty))
                    }
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        items(uiState.hiddenMessages, key = { it.id }) { item ->
                            when (item) {
                                is HiddenMessage.PartnerMessage ->
                                    HiddenPartnerMessageItem(item, onUnHideClick = { onItemClick(item) })
                                is HiddenMessage.OfficialMessage ->
                                    HiddenOfficialMessageItem(item, onUnHideClick = { onItemClick(item) })
                            }
                            Divider()
                        }
                        // A page that failed to load is asked for again only by a refresh.
                        if (uiState.canLoadNextPage && uiState.nextPageLoadingState == NextPageLoadingState.Idle) {
                            item { LaunchedEffect(uiState.hiddenMessages.size) { onLoadMore() } }
                        }
                    }
                    PullRefreshIndicator(uiState.isRefreshing, refreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}

@Composable
private fun Note(text: String) {
    Text(text = text, modifier = Modifier.fillMaxWidth().padding(24.dp))
}
