/*
 * Merges profile master data, the user and the list selection state into one UiState for the
 * multiple-choice screen, exposed as LiveData. The list starts at the values of the item that the
 * navigation hands on (its "selection" argument); a toggled row selects or unselects its value (the
 * unset row clears the selection), and back takes the selection into the item (the action
 * creator's multipleSelect), shows the progress while it saves it (onSave) and returns to the ideal
 * state; a saved item finishes the screen (actions).
 */
package jp.garrator.android.pairs.mypage.ui.selection

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.mypage.ProfileType
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import jp.garrator.android.pairs.mypage.ui.selection.ProfileSelectionState.ListSelectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.viewModelCoroutineScope

class ProfileSelectMultipleViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    meProfileUseCase: MeProfileUseCase,
    private val actionCreator: ProfileSelectionActionCreator,
    private val profileMaster: Flow<ProfileMaster>,
    meRepository: MeRepository,
    profileType: ProfileType.Select.Multiple,
) : ProfileSelectionViewModel<ListSelectionState>(application, appStore, ListSelectionState.Initial(profileType), meProfileUseCase) {

    private val me: Flow<Me> = meRepository.observeMe()
    private val selectionState: Flow<ListSelectionState> get() = state

    init {
        transitionTo(SelectionAction.MasterAction.ToIdeal(profileType.profileValue.values))
    }

    val actions: Flow<ProfileSelectionAction> get() = notifications

    fun updateSelection(value: ProfileMasterType, isSelected: Boolean) {
        transitionTo(
            when {
                value.type == MasterValueType.Unset -> SelectionAction.MasterAction.ClearSelection
                isSelected -> SelectionAction.MasterAction.Select(value)
                else -> SelectionAction.MasterAction.Unselect(value)
            }
        )
    }

    fun onBackPressed(profileType: ProfileType.Select.Multiple) {
        viewModelCoroutineScope.launch {
            dispatch(this, actionCreator.multipleSelect(profileType)).join()
            transitionTo(SelectionAction.MasterAction.LoadIdeal)
            onSave(SelectionAction.MasterAction.ReturnLoading)
        }
    }

    /**
     * combine waits until all three flows have emitted once, then re-emits on any change;
     * asLiveData collects only while an observer is active.
     */
    val uiState: LiveData<UiState> = combine(profileMaster, me, selectionState) { p1, p2, p3 -> Triple(p1, p2, p3) }
        .map { (master, me, c) ->
                when (c) {
                    is ProfileSelectionState.ListSelectionState.Initial -> {
                        // Initial carries no data, so nothing is drawn and the loading view is
                        // gone.
                        UiState.Hidden
                    }
                    is ProfileSelectionState.ListSelectionState.Ideal -> {
                        // Each selected entry is reduced to its value, the ProfileMasterType the
                        // fragment compares rows against.
                        UiState.Ready(
                            me = me,
                            master = master,
                            selectedList = c.selectedList.map { it.value },
                        )
                    }
                    is ProfileSelectionState.ListSelectionState.Loading -> {
                        UiState.Loading(
                            me = me,
                            master = master,
                            selectedList = c.selectedList.map { it.value },
                        )
                    }
            }
        }
        .asLiveData()

    /**
     * visibility is applied to the loading view: only Loading shows it.
     */
    sealed class UiState(val visibility: Int) {
        object Hidden : UiState(View.GONE)
        data class Loading(
            val me: Me,
            val master: ProfileMaster,
            val selectedList: List<ProfileMasterType>,
        ) : UiState(View.VISIBLE)
        data class Ready(
            val me: Me,
            val master: ProfileMaster,
            val selectedList: List<ProfileMasterType>,
        ) : UiState(View.GONE)
    }
}
