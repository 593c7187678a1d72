/*
 * Provides a base view model for profile selection screens that keeps screen-local STATE alongside
 * the app-wide store and saves the edited profile. onSave runs in the view model's coroutine scope
 * and sends state.profileType to the use case. On success it posts a Finish notification; failures
 * are only logged. In either case it then applies the supplied action (transitionTo). The
 * store's error handler sends errors to Logger5 as debug output.
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.app.Application
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import kotlinx.coroutines.launch
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger5
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

abstract class ProfileSelectionViewModel<STATE : ProfileSelectionState> constructor(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    initialState: STATE,
    private val meProfileUseCase: MeProfileUseCase
) : AndroidLocalStore<STATE, AppState, ProfileSelectionViewModel.ProfileSelectionAction>(
    application,
    initialState,
    appStore,
    errorHandler = { Logger5.d(it) }
) {

    fun onSave(afterSaveAction: SelectionAction<STATE>) {
        viewModelCoroutineScope.launch {
            // profileType is read once before the suspending update, so Finish carries exactly the
            // type that was saved even if the state changes meanwhile.
            val profileType = state.value.profileType
            meProfileUseCase.updateProfile(
                profileType = profileType
            ).fold(
                onSuccess = {
                    postNotify(ProfileSelectionAction.Finish(profileType))
                },
                onFailure = {
                    Logger5.d(it)
                }
            )

            // 変化があるので、変化に対応する
            transitionTo(afterSaveAction)
        }
    }

    // Notifications posted to the screen; Finish is the only one and signals a successful save
    // together with the saved profile type.
    sealed class ProfileSelectionAction : Action2 {
        data class Finish(val profileType: ProfileType) : ProfileSelectionAction()
    }
}
