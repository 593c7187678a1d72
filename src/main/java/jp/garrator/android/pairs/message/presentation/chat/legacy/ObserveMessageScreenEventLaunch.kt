/*
 * Runs observeMessageScreenEventBlock inside repeatOnLifecycle, so it starts each time the
 * lifecycle reaches minActiveState, is cancelled when it drops below, and suspends until
 * destroyed.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the message screen events each time the lifecycle reaches [minActiveState].
 */
internal suspend fun LifecycleOwner.observeMessageScreenEventLaunch(
    minActiveState: Lifecycle.State,
    activity: LegacyChatActivity,
) {
    repeatOnLifecycle(minActiveState) {
        observeMessageScreenEventBlock(activity)
    }
}
