/*
 * Forwards each minimized group talk event, together with the activity, to handleGroupTalkEvent
 * while the lifecycle is at least state.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun AppCompatActivity.observeGroupTalkEvents(state: Lifecycle.State, activity: TopActivity) {
    repeatOnLifecycle(state) {
        // With collectLatest, a newer event cancels a handler that is still running.
        activity.groupTalkMinimizedOf.events.collectLatest { value ->
            activity.handleGroupTalkEvent(
                value
            )
        }
    }
}
