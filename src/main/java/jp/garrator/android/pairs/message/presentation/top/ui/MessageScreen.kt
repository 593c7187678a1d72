/*
 * Renders the messaging top screen from a MessageScreenUiState with pull-to-refresh and reports
 * every user action upward through callbacks. The stateful overload collects the view model's
 * state and routes most callbacks back to the view model, while the stateless overload only draws.
 * The Ideal content goes to MessagingPartnersList, which picks a plain scrolling column when there
 * are no message partners and a lazy list otherwise. Pagination of messages and scroll-to-top are
 * driven by effects inside that list, and scroll-to-top completes by calling back so the view
 * model can clear the flag.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.pullrefresh.PullRefreshDefaults
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.ui.compose.Loading
import unnamed.EmptyMessagingPartners
import unnamed.EmptyMessagingScreen
import unnamed.MatchingPartner
import unnamed.MessagingTopBanner
import unnamed.ProfileState
import unnamed.TopBarMessage

/**
 * Stateless variant that takes everything as parameters; the opt-in covers the pull-refresh APIs
 * from Material, which are marked experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MessageScreen(
    uiState: MessageScreenUiState,
    onRefresh: () -> Unit,
    onSafetyClick: () -> Unit,
    onOpenDialog: (MessageUiModel) -> Unit,
    onMenuClick: (MessageMenu) -> Unit,
    onMatchingPaginate: () -> Unit,
    onMessagingPaginate: () -> Unit,
    onMessagePartnerClick: (MessageUiModel) -> Unit,
    onMatchingPartnerItemClick: (MatchingPartner) -> Unit,
    onMessagingTopBannerClick: (ProfileState) -> Unit,
    onEditProfileClick: () -> Unit,
    onScrollToTopFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the Fetching progress counts as refreshing, so Idle, Completed and Failed all hide the
    // spinner.
    val isRefreshing = uiState.progress is MessageScreenUiState.MessageProgress.Fetching
    // The state calls onRefresh once the user pulls past the default threshold and releases; the
    // default offset sets where the indicator rests while refreshing stays true.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = onRefresh,
            refreshingOffset = PullRefreshDefaults.RefreshingOffset,
            refreshThreshold = PullRefreshDefaults.RefreshThreshold,
        )

    // In the Box modifier chain, the content's nested scroll events reach the pull-refresh
    // modifier, so an overscroll at the top of the list drives the indicator; the interop
    // connection also passes scrolling to an enclosing Android View.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBarMessage(
                uiState.menu,
                onSafetyClick,
                onMenuClick,
            )
        },
    ) { paddingValues ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .padding(paddingValues),
        ) {
            // Error and Loading draw no content at all, leaving only the refresh indicator in the
            // Box.
            when (val content = uiState.content) {
                is MessageScreenUiState.Content.Empty -> {
                    // The vertical scroll makes the empty screen a nested scroll source, so
                    // pulling down on it can still reach the pull-refresh modifier.
                    EmptyMessagingScreen(
                        content.topBanner,
                        Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .height(IntrinsicSize.Max),
                        onEditProfileClick,
                    )
                }
                is MessageScreenUiState.Content.Error -> Unit
                is MessageScreenUiState.Content.Ideal -> {
                    MessagingPartnersList(
                        data = content,
                        progress = uiState.progress,
                        onOpenDialog = onOpenDialog,
                        onMessagingTopBannerClick = onMessagingTopBannerClick,
                        onMessagePartnerClick = onMessagePartnerClick,
                        onMatchingPartnerItemClick = onMatchingPartnerItemClick,
                        onMatchingPaginate = onMatchingPaginate,
                        onMessagingPaginate = onMessagingPaginate,
                        onScrollToTopFinish = onScrollToTopFinish,
                    )
                }
                is MessageScreenUiState.Content.Loading -> Unit
            }
            // Declared after the content so it is drawn on top of it, centred at the top edge.
            PullRefreshIndicator(
                refreshing = uiState.progress is MessageScreenUiState.MessageProgress.Fetching,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }
}

/**
 * Stateful entry point that reads MessageViewModel; the safety, dialog and edit-profile callbacks
 * go to the caller, and all others call the view model.
 */
@Composable
fun MessageScreen(
    viewModel: MessageViewModel,
    onSafetyClick: () -> Unit,
    onOpenDialog: (MessageUiModel) -> Unit,
    modifier: Modifier = Modifier,
    onEditProfileClick: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so no recompositions happen in the
    // background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // onScrollToTopFinish maps to resetIsLoaded, which is how the shouldScrollToTop flag consumed
    // in MessagingPartnersList is expected to be cleared.
    MessageScreen(
        uiState = uiState.toScreenUiState(),
        onRefresh = {
            viewModel.onLoading()
        },
        onSafetyClick = onSafetyClick,
        onOpenDialog = onOpenDialog,
        onMenuClick = { menu ->
            viewModel.onMenuClicked(menu)
        },
        onMatchingPaginate = {
            viewModel.onMatchingPaginate()
        },
        onMessagingPaginate = {
            viewModel.onMessagingPaginate()
        },
        onMessagePartnerClick = { messagePartner ->
            viewModel.onMessagePartnerClicked(messagePartner)
        },
        onMatchingPartnerItemClick = { matchingPartner ->
            viewModel.onMatchingPartnerItemClicked(matchingPartner)
        },
        onMessagingTopBannerClick = { banner ->
            viewModel.onMessagingTopBannerClicked(banner)
        },
        onEditProfileClick = onEditProfileClick,
        onScrollToTopFinish = {
            viewModel.resetIsLoaded()
        },
        modifier = modifier,
    )
}

/**
 * Chooses the layout from the message partners alone: with none, the matching row, banner and an
 * empty placeholder sit in a scrolling Column; otherwise all rows go into a LazyColumn.
 */
@Composable
fun MessagingPartnersList(
    data: MessageScreenUiState.Content.Ideal,
    progress: MessageScreenUiState.MessageProgress,
    onOpenDialog: (MessageUiModel) -> Unit,
    onMessagingTopBannerClick: (ProfileState) -> Unit,
    onMessagePartnerClick: (MessageUiModel) -> Unit,
    onMatchingPartnerItemClick: (MatchingPartner) -> Unit,
    onMatchingPaginate: () -> Unit,
    onMessagingPaginate: () -> Unit,
    onScrollToTopFinish: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This branch has no pagination trigger for messages, so onMessagingPaginate is only reachable
    // when at least one message partner exists.
    if (data.messagePartners.isEmpty()) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            // The matching row gets shouldScrollToTop here too, and in this branch nothing calls
            // onScrollToTopFinish.
            MatchingPartner(
                contents = data.matchingPartners,
                progress = progress,
                onMatchingPartnerItemClick = onMatchingPartnerItemClick,
                shouldScrollToTop = data.shouldScrollToTop,
                onMatchingPaginate = onMatchingPaginate,
            )
            MessagingTopBanner(
                banner = data.messagingTopBanner as? ProfileState.Banner,
                onMessagingTopBannerClick = onMessagingTopBannerClick,
            )
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .weight(1f),
            ) {
                EmptyMessagingPartners(Modifier.align(Alignment.Center))
            }
        }
    } else {
        // The list state is remembered only in this branch, so switching to the empty branch and
        // back starts the list at the top again.
        val scrollState = rememberLazyListState()
        // Keyed on the flag, so the effect restarts whenever it changes; when it becomes true it
        // jumps to index 0 and then reports completion, and when it becomes false again the
        // restarted effect does nothing.
        LaunchedEffect(data.shouldScrollToTop) {
            if (data.shouldScrollToTop) {
                scrollState.scrollToItem(0)
                onScrollToTopFinish()
            }
        }
        // pointerInput keyed on Unit keeps one coroutine for the composable's lifetime. It watches
        // the Initial pass, so consumption happens before the list and its items see the events.
        LazyColumn(
            modifier =
                modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // While one pointer is down, changes of any other pointer are consumed.
                        var currentId = -1L
                        // currentId holds the tracked pointer, or -1 when no pointer is tracked.
                        // For example, pointer 5 goes down and is tracked, pointer 7 goes down and
                        // each of its changes is consumed, pointer 5 lifts and the id resets to
                        // -1, and the next press becomes the tracked one.
                        awaitPointerEventScope {
                            while (true) {
                                val event = awaitPointerEvent(PointerEventPass.Initial)
                                event.changes.forEach {
                                    // If two new presses arrive in one event, the first in changes
                                    // order is tracked and the second is consumed in the same
                                    // loop.
                                    if (it.pressed && currentId == -1L) {
                                        currentId = it.id.value
                                    } else if (!it.pressed && currentId == it.id.value) {
                                        currentId = -1L
                                    } else if (it.id.value != currentId && currentId != -1L) {
                                        it.consume()
                                    }
                                }
                            }
                        }
                    },
            state = scrollState,
        ) {
            // The matching row is left out entirely when empty; its constant key keeps its item
            // state across list updates.
            if (data.matchingPartners.isNotEmpty()) {
                item(key = "matching_item", contentType = "MatchingPartner") {
                    MatchingPartner(
                        contents = data.matchingPartners,
                        progress = progress,
                        onMatchingPartnerItemClick = onMatchingPartnerItemClick,
                        shouldScrollToTop = data.shouldScrollToTop,
                        onMatchingPaginate = onMatchingPaginate,
                    )
                }
            }
            // A null banner id gives the item no explicit key, so Compose falls back to its
            // position.
            item(key = data.messagingTopBanner?.id(), contentType = "MessagingTopBanner") {
                MessagingTopBanner(
                    banner = data.messagingTopBanner as? ProfileState.Banner,
                    onMessagingTopBannerClick = onMessagingTopBannerClick,
                )
            }
            // Keyed by partner id, so ids must be unique within the list and must not equal the
            // other item keys, because LazyColumn rejects duplicate keys.
            itemsIndexed(
                items = data.messagePartners,
                key = { _, item -> item.id },
                contentType = { _, _ -> "MessagePartner" },
            ) { _, item ->
                MessagePartner(
                    messagePartner = item,
                    onOpenDialog = onOpenDialog,
                    onMessagePartnerClick = onMessagePartnerClick,
                )
            }
            // This empty item sits after the last partner, and its effect runs each time the item
            // enters composition, that is, when scrolling brings the end of the list into view. It
            // runs again after the item has left composition and come back.
            item(key = "onMessagingPaginate", contentType = "onMessagingPaginate") {
                LaunchedEffect(Unit) {
                    onMessagingPaginate()
                }
            }
            item(key = "bottom_loading", contentType = "bottom_loading") {
                when (progress) {
                    is MessageScreenUiState.MessageProgress.Failed,
                    is MessageScreenUiState.MessageProgress.Idle,
                    is MessageScreenUiState.MessageProgress.Completed,
                    -> Unit
                    is MessageScreenUiState.MessageProgress.Fetching -> {
                        Loading(Modifier.size(48.dp))
                    }
                }
            }
        }
    }
}
