/*
 * Supplies the given activity's view model store, so view models obtained through it are scoped to
 * that activity.
 */
package jp.garrator.android.pairs.top.ui

import androidx.activity.ComponentActivity
import unnamed.ViewModelStore

// viewModels() 既定の ViewModelStore を返す。
internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    /**
     * The property is read on each call, not when the object is built.
     */
    override operator fun invoke(): ViewModelStore =
        activity.viewModelStore
}
