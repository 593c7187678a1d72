/*
 * Returns the activity's own view model store on each invocation, reading it at call time rather
 * than when the object is built.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.ViewModelStore

/** viewModels() 既定の局所デリゲート用 Store Supplier。 */
internal class ActivityViewModelStoreSupplier(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
