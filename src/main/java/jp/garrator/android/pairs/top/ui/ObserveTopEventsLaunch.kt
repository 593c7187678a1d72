/*
 * Runs top event collection only while the lifecycle is at least minActiveState.
 */
package jp.garrator.android.pairs.top.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveTopEventsLaunch(
    private val lifecycleOwner: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val activity: TopActivity
) {
    suspend fun launch() {
        // The block is cancelled below that state and restarted with a new collector when the
        // state returns; launch suspends until destruction.
        lifecycleOwner.repeatOnLifecycle(minActiveState) {
            ObserveTopEventsCollect(activity).collect()
        }
    }
}
