/*
 * Produces CreationExtras on demand, preferring the optional producer and falling back to the
 * activity's default creation extras when it is null.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LegacyChatActivityCreationExtrasProducer9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
