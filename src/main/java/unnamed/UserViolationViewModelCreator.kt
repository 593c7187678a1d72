/*
 * Makes the user violation sheet's view model for one saved-state handle (what Dagger generates for
 * an assisted injection): its other dependencies come from their providers each time.
 * UserViolationViewModelFactory hands the factory's calls on to it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.profile.data.repository.UserViolationRepository
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationActionCreator
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationViewModel

class UserViolationViewModelCreator(
    private val application: Provider3<Application>,
    private val appStore: Provider3<ReducerStore<AppState, AppAction, Reducer>>,
    private val meRepository: Provider3<MeRepository>,
    private val userViolationRepository: Provider3<UserViolationRepository>,
    private val actionCreator: Provider3<UserViolationActionCreator>,
) {
    fun create(handle: SavedStateHandle): UserViolationViewModel =
        UserViolationViewModel(
            handle,
            application.get(),
            appStore.get(),
            meRepository.get(),
            userViolationRepository.get(),
            actionCreator.get(),
        )
}
