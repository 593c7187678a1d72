/*
 * Builds a view model from the SavedStateHandle of the screen that owns it (the generated
 * *ViewModelFactory classes implement it through a screen's own ViewModelFactory interface).
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

interface ViewModelCreator<T : BaseViewModel> {
    fun create(savedStateHandle: SavedStateHandle): T
}
