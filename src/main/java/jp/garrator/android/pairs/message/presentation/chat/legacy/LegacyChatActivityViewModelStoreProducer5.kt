/*
 * Hands out the activity's ViewModelStore as a function, fetched on every call rather than
 * captured when constructed.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LegacyChatActivityViewModelStoreProducer5(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
