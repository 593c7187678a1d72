/*
 * The view model of ProfileInputMultipleFragment (a profile item of up to three free texts): a
 * ProfileSelectionViewModel over a ProfileInputState that starts at the item that the navigation hands on (its
 * "selection" argument) and is ready at once. actions joins the master, the user and the state
 * (ProfileInputMultipleViewModelSpecialInlinedMap1), submitEnabled follows the state
 * (ProfileInputMultipleViewModelSpecialInlinedMap2). submit takes the texts into the state (the action creator's
 * multipleInput), shows the progress while it saves the item (onSave) and returns to the ideal state; a saved item
 * finishes the screen (navigationActions).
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
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ProfileInputState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

class ProfileInputMultipleViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    meProfileUseCase: MeProfileUseCase,
    private val actionCreator: ProfileSelectionActionCreator,
    profileMaster: Flow<ProfileMaster>,
    meRepository: MeRepository,
    profileType: ProfileType.Input.Multiple,
) : ProfileSelectionViewModel<ProfileInputState>(application, appStore, ProfileInputState.Initial(profileType), meProfileUseCase) {

    init {
        transitionTo(SelectionAction.ProfileAction.ResolveProfile)
    }

    val actions: LiveData<ProfileInputAction> =
        ProfileInputMultipleViewModelSpecialInlinedMap1(
            combine(profileMaster, meRepository.observeMe(), state, ::ProfileInputMultipleViewModelUiState1)
        ).asLiveData()

    val submitEnabled: LiveData<Boolean> = ProfileInputMultipleViewModelSpecialInlinedMap2(state).asLiveData()

    val navigationActions: Flow<ProfileSelectionAction> get() = notifications

    fun submit(value1: String, value2: String, value3: String, profileType: ProfileType.Input.Multiple) {
        viewModelCoroutineScope.launch {
            dispatch(this, actionCreator.multipleInput(value1, value2, value3, profileType)).join()
            transitionTo(SelectionAction.ProfileAction.ReturnProfile)
            onSave(SelectionAction.ProfileAction.ReturnSelectedProfile)
        }
    }

    /** What the screen shows: nothing before the state is ready, then the item with its progress (while saving). */
    sealed class ProfileInputAction(val visibility: Int) {
        object Dismissed : ProfileInputAction(View.GONE)

        sealed class ProfileInputScreen(visibility: Int) : ProfileInputAction(visibility) {
            abstract val me: Me
            abstract val master: ProfileMaster?

            data class ProfileInputScreenFirst(override val me: Me, override val master: ProfileMaster?) : ProfileInputScreen(View.GONE)
            data class ProfileInputScreenSecond(override val me: Me, override val master: ProfileMaster?) : ProfileInputScreen(View.GONE)
            data class ProfileInputScreenThird(override val me: Me, override val master: ProfileMaster?) : ProfileInputScreen(View.VISIBLE)
        }
    }
}
