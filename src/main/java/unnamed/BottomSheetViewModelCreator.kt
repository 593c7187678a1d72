/*
 * Makes the message bottom sheet's view model for one saved-state handle (what Dagger generates for an assisted
 * injection): the analytics handler comes from its provider each time. MessageViewModelFactory hands
 * BottomSheetViewModel.Factory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.popup.presentation.BottomSheetViewModel

class BottomSheetViewModelCreator(private val analyticsLogHandler: Provider3<EventController>) {
    fun create(savedStateHandle: SavedStateHandle): BottomSheetViewModel =
        BottomSheetViewModel(savedStateHandle, analyticsLogHandler.get())
}
