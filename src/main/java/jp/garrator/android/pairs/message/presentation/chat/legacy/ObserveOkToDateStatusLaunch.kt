/*
 * Runs observeOkToDateStatusBlock inside repeatOnLifecycle, restarting it whenever the lifecycle
 * reaches minActiveState and cancelling it whenever it falls below.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Observes the OK-to-date status each time the lifecycle reaches [minActiveState].
 */
internal suspend fun LifecycleOwner.observeOkToDateStatusLaunch(
    minActiveState: Lifecycle.State,
    activity: LegacyChatActivity,
) {
    repeatOnLifecycle(minActiveState) {
        observeOkToDateStatusBlock(activity)
    }
}
