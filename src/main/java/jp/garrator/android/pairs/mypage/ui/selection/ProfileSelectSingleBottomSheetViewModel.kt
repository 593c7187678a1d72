/*
 * The view model of ProfileSelectSingleBottomSheetFragment (a profile item of one choice, on a wheel): a
 * ProfileSelectionViewModel over a ConfirmState that starts at the item that the navigation hands on (its "selection"
 * argument) and is ready at once. uiState joins the state, the user and the master: the wheel shows once the state is
 * ready, the progress while the choice is saved; submitEnabled follows the state (ProfileSelectBooleanFlow). submit
 * takes the wheel's index into the state (the action creator's updateSelectSingle), saves the item (onSave) and
 * resolves the loading; a saved item closes the sheet (action).
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ConfirmState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

class ProfileSelectSingleBottomSheetViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    meProfileUseCase: MeProfileUseCase,
    private val actionCreator: ProfileSelectionActionCreator,
    profileMaster: Flow<ProfileMaster>,
    meRepository: MeRepository,
    profileType: ProfileType.Select.Single,
) : ProfileSelectionViewModel<ConfirmState>(application, appStore, ConfirmState.Initial(profileType), meProfileUseCase) {

    init {
        transitionTo(SelectionAction.PageAction.ResolveReady)
    }

    val uiState: LiveData<UiState> = combine(state, meRepository.observeMe(), profileMaster) { confirm, me, master ->
        when (confirm) {
            is ConfirmState.Initial -> UiState.Loading
            is ConfirmState.Active.Ready -> UiState.Loaded.Show(me, master)
            is ConfirmState.Active.Loading -> UiState.Loaded.Hide
            is ConfirmState.Active.Ideal -> UiState.Loaded.Idle
        }
    }.asLiveData()

    val submitEnabled: LiveData<Boolean> = ProfileSelectBooleanFlow(state).asLiveData()

    val action: Flow<ProfileSelectionAction> get() = notifications

    fun submit(context: Context, selected: Int, selection: ProfileType.Select.Single) {
        viewModelCoroutineScope.launch {
            dispatch(this, actionCreator.updateSelectSingle(context, selected, selection)).join()
            transitionTo(SelectionAction.PageAction.StartLoading)
            onSave(SelectionAction.PageAction.ResolveLoading)
        }
    }

    /** The sheet: the progress until the state is ready, the wheel (Show), the progress while saving (Hide), then Idle. */
    sealed class UiState(val visibility: Int) {
        object Loading : UiState(View.VISIBLE)

        sealed class Loaded(visibility: Int) : UiState(visibility) {
            data class Show(val me: Me, val profileMaster: ProfileMaster) : Loaded(View.GONE)
            object Hide : Loaded(View.VISIBLE)
            object Idle : Loaded(View.GONE)
        }
    }
}
