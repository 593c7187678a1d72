/*
 * Collects badges events only while the lifecycle is at least minActiveState.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveBadgesEventsLaunch(
    private val lifecycleOwner: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val activity: TopActivity
) {

    suspend fun launch() {
        // Cancelled whenever the lifecycle drops below that state and restarted with a fresh
        // collector; launch returns only once the lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            ObserveBadgesEventsCollect(activity).collect()
        }
    }
}
