/*
 * Exposes the activity's ViewModelStore through a no-argument function that reads it afresh on
 * each invocation.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LegacyChatActivityViewModelStoreProducer8(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
