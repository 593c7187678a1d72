/*
 * Produces the creation extras used to build a view model, preferring the caller's producer over
 * the activity's defaults.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.CreationExtras

// extrasProducer が無いか null を返すときは defaultViewModelCreationExtras。
internal class ActivityCreationExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The producer runs again on every invocation, and the activity defaults are read only when it
     * gives nothing.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
