/*
 * Passes view model events to observeState2's handler; collectLatest cancels an unfinished handler
 * on each new event.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectEvents(fragment: GroupTalkRoomListFragment) {
    fragment.viewModel.events.collectLatest(observeState2(fragment))
}
