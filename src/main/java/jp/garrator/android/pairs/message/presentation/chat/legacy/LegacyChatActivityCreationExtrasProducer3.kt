/*
 * Supplies CreationExtras for view-model creation: the caller's producer result when one was
 * passed, otherwise the activity's default extras.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class LegacyChatActivityCreationExtrasProducer3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The fallback applies only when no producer was given, because a given producer's result is
     * non-null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
