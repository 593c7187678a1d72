/*
 * Makes the hide-and-block screen's view model for one saved-state handle (what Dagger generates for
 * an assisted injection): the hide/block use case comes from its provider each time.
 * HideAndBlockViewModelFactory hands HideAndBlockViewModel.ViewModelFactory's calls on to it.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.approach.usecase.UserHideBlockUseCase
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockViewModel

class HideAndBlockViewModelCreator(private val userHideBlockUseCase: Provider3<UserHideBlockUseCase>) {
    fun create(savedStateHandle: SavedStateHandle): HideAndBlockViewModel =
        HideAndBlockViewModel(savedStateHandle, userHideBlockUseCase.get())
}
