/*
 * Renders one room-list state onto the fragment's binding: the refresh indicator always follows
 * state.refreshing, and only a success state pushes the three talk lists, item limit, stock state
 * and filter actions into the room list view.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.navigation.fragment.findNavController
import unnamed.GroupTalkRoomListStockState

internal suspend fun GroupTalkRoomListFragment.observeState(state: GroupTalkRoomListStockState) {
    binding.roomListView.isRefreshing = state.refreshing
    // Loading and error states leave the list exactly as last drawn, so only the refresh indicator
    // changes for them.
    when (val roomListState = state.roomListState) {
        is RoomListLoadingState, is RoomListErrorState -> {}

        is RoomListSuccessState -> {
            requireActivity().invalidateOptionsMenu()
            binding.roomListView.updateRoomList(
                roomListState.ongoingTalks,
                roomListState.waitingTalks,
                roomListState.scheduledTalks,
                state.maxItems,
                state.stockState,
                RefreshAction(this),
                OngoingFilterAction(this),
                WaitingFilterAction(this),
                ScheduledFilterAction(this),
            ) {
                findNavController().navigate(CarouselSpecs.ongoingSpec())
            }
        }
    }
}
