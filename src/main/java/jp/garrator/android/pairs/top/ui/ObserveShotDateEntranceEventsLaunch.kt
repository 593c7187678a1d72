/*
 * Collects shot date entrance events only while the lifecycle is at least minActiveState.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveShotDateEntranceEventsLaunch(
    private val lifecycleOwner: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val activity: TopActivity
) {
    suspend fun launch() {
        // Below that state the collection is cancelled, and a new collector starts when the state
        // returns; launch suspends until destruction.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            ObserveShotDateEntranceEventsCollect(activity).collect()
        }
    }
}
