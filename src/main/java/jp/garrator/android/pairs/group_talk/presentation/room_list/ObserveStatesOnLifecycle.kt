/*
 * Collects states only while the given fragment's view lifecycle is at least minActiveState,
 * restarting on re-entry. The owner supplies the view model.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun observeStatesOnLifecycle(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    owner: GroupTalkRoomListFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        collectStates(owner)
    }
}
