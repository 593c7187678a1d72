/*
 * Runs chat event collection only while the owner's lifecycle is at least minActiveState,
 * restarting it each time that state is reached again.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ObserveEventRepeat(
    private val owner: AppCompatActivity,
    private val minActiveState: Lifecycle.State,
    private val activity: LegacyChatActivity
) {

    suspend fun run() {
        // The block is cancelled when the lifecycle drops below minActiveState and rerun on
        // return, each time with a fresh ObserveEventCollect. run suspends until the lifecycle is
        // destroyed.
        owner.repeatOnLifecycle(minActiveState) {
            ObserveEventCollect(activity).collectEvents()
        }
    }
}
