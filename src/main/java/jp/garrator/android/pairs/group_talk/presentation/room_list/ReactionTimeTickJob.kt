/*
 * Runs the reaction-time tick pipeline for the view model only while the given lifecycle is at
 * least STARTED. run suspends until the lifecycle is destroyed.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ReactionTimeTickJob(
    private val lifecycle: Lifecycle,
    private val model: GroupTalkRoomListViewModel
) {
    // Restarts the tick collection each time the lifecycle reaches STARTED and cancels it when it drops below.
    suspend fun run() {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ReactionTimeTickCollector(model = model).run()
        }
    }
}
