/*
 * Hands a screen the view model that the dependency graph built for it: a view model's assisted
 * Factory extends this interface (create takes the screen's SavedStateHandle), and
 * `by viewModels { factory }` or ViewModelProvider(owner, factory) asks it for the instance, the
 * handle coming from the owner's creation extras.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras

interface ViewModelFactory<VM : ViewModel> : ViewModelProvider.Factory {
    fun create(handle: SavedStateHandle): VM

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        return create(extras.createSavedStateHandle()) as T
    }
}
