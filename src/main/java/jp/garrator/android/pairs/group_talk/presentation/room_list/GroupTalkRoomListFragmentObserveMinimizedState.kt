/*
 * Forwards each minimized-state value unchanged to the fragment's onMinimizedStateChanged handler.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState

internal suspend fun GroupTalkRoomListFragment.observeMinimizedState(it: GroupTalkMinimizedState) {
    onMinimizedStateChanged(it)
}
