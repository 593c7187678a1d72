/*
 * The view model of ProfileInputSingleFragment (one free-text profile item): a ProfileSelectionViewModel over a
 * DraftState that starts at the item that the navigation hands on (its "selection" argument) and is ready at once.
 * uiState joins the master, the user and the draft (ProfileInputStateFlow); submitEnabled is true while the draft is
 * ready or ideal (BooleanStateFlow). submit takes the text into the draft (the action creator's singleInput), shows
 * the progress while it saves the item (onSave) and returns to the ideal draft; a saved item finishes the screen
 * (actions).
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.DraftState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

class ProfileInputSingleViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    meProfileUseCase: MeProfileUseCase,
    private val actionCreator: ProfileSelectionActionCreator,
    profileMaster: Flow<ProfileMaster>,
    meRepository: MeRepository,
    profileType: ProfileType.Input.Single,
) : ProfileSelectionViewModel<DraftState>(application, appStore, DraftState.Initial(profileType), meProfileUseCase) {

    init {
        transitionTo(SelectionAction.DraftAction.ResolveDraft)
    }

    val uiState: LiveData<ProfileInputContent> =
        ProfileInputStateFlow(combine(profileMaster, meRepository.observeMe(), state) { master, me, draft -> Triple(master, me, draft) })
            .asLiveData()

    val submitEnabled: LiveData<Boolean> = BooleanStateFlow(state).asLiveData()

    val actions: Flow<ProfileSelectionAction> get() = notifications

    fun submit(selectedValue: String, selectionElement: ProfileType.Input.Single) {
        viewModelCoroutineScope.launch {
            dispatch(this, actionCreator.singleInput(selectedValue, selectionElement)).join()
            transitionTo(SelectionAction.DraftAction.LoadEditing)
            onSave(SelectionAction.DraftAction.ReturnEditing)
        }
    }

    /** What the screen shows: nothing before the draft is ready, then the draft with its progress (while saving). */
    sealed class ProfileInputContent(val visibility: Int) {
        object Idle : ProfileInputContent(View.GONE)

        sealed class Editing(visibility: Int) : ProfileInputContent(visibility) {
            abstract val me: Me
            abstract val master: ProfileMaster

            data class Ready(override val me: Me, override val master: ProfileMaster) : Editing(View.GONE)
            data class Ideal(override val me: Me, override val master: ProfileMaster) : Editing(View.GONE)
            data class Loading(override val me: Me, override val master: ProfileMaster) : Editing(View.VISIBLE)
        }
    }
}
