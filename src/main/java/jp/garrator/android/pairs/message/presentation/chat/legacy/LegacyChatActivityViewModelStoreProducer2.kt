/*
 * Supplies the activity's ViewModelStore as a no-argument function, reading the property each time
 * it is invoked.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LegacyChatActivityViewModelStoreProducer2(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
