/*
 * Forwards each permission event, together with the activity, to handlePermissionEvent while the
 * lifecycle is at least state.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun AppCompatActivity.observePermissionEvents(state: Lifecycle.State, activity: TopActivity) {
    repeatOnLifecycle(state) {
        // With collectLatest, a newer event cancels a handler that is still running.
        activity.permissionViewModelOf.events.collectLatest { value ->
            handlePermissionEvent(
                activity,
                value
            )
        }
    }
}
