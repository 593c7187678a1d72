/*
 * Collects events only while the fragment's view lifecycle is at least minActiveState, and
 * restarts collection whenever the lifecycle re-enters that state.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeEventsOnLifecycle(
    host: Fragment,
    minActiveState: Lifecycle.State,
    fragment: GroupTalkRoomListFragment
) {
    host.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        collectEvents(fragment)
    }
}
