/*
 * Makes the reward popup's view model for one saved-state handle (what Dagger generates for an assisted
 * injection): the analytics handler comes from its provider each time. RewardViewModelFactory hands
 * RewardViewModel.Factory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.popup.presentation.RewardViewModel

class RewardViewModelCreator(private val analyticsLogHandler: Provider3<EventController>) {
    fun create(savedStateHandle: SavedStateHandle): RewardViewModel =
        RewardViewModel(savedStateHandle, analyticsLogHandler.get())
}
