/*
 * Resolves view-model CreationExtras lazily: an explicit producer wins, and a null producer falls
 * back to the activity's defaults.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LegacyChatActivityCreationExtrasProducer6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A non-null producer is always used as is; the activity's defaults are read only when it is
     * null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
