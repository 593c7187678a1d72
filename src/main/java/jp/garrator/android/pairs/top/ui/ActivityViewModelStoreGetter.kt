/*
 * Returns the activity's own view model store on each invocation, so the resulting view models are
 * scoped to that activity.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.ViewModelStore

// viewModels() 既定の ViewModelStore を返す局所 getter。
internal class ActivityViewModelStoreGetter(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore =
        activity.viewModelStore
}
