/*
 * Produces the creation extras used to build a view model, preferring the caller's producer over
 * the activity's defaults.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.CreationExtras

// extrasProducer が無いか null を返すときは defaultViewModelCreationExtras を用いる。
internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * Both sources are read at call time, so the extras reflect the activity's state when the view
     * model is created.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
