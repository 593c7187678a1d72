/*
 * Passes view model states to observeState11's handler; collectLatest cancels an unfinished
 * handler on each new state.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectStates(fragment: GroupTalkRoomListFragment) {
    fragment.viewModel.state.collectLatest(observeState11(fragment))
}
