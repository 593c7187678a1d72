/*
 * Holds the entrance-restriction choice as local store state, starting at
 * ConditionChoice.NoChoice, and turns it into a UiState LiveData. The UI reads uiState, while
 * saveSettings, clearSettings and updateCondition each get a middleware from ActionCreator and
 * launch it. That middleware dispatches an Action2 that reduces the local state. saveSettings has
 * to run first: until it does, update requests are dropped and the UI stays Empty.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import android.app.Application
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionType
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import unnamed.AppAction
import unnamed.AppState
import unnamed.Logger5
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SearchConditionMaster
import unnamed.getViewModelCoroutineScope

/**
 * Errors raised by the store go to onError in the companion object.
 */
class GroupTalkRoomEntranceRestrictionSettingViewModel(
  application: Application,
  appStore: ReducerStore<AppState, AppAction, Reducer>,
  private val actionCreator: ActionCreator,
  masterRepository: ProfileRepository,
  meRepository: MeRepository2
) : AndroidLocalStore<ConditionChoice, AppState, unnamed.Action2>(application, ConditionChoice.NoChoice, appStore, { onError(it) }) {
  // combine waits until the user, choice and master flows have each emitted once, then re-emits
  // whenever any of them changes. The lambda repacks the values in master, me, choice order for
  // the destructuring below.
  val uiState = combine(meRepository.observeMe(), state, masterRepository.detailFlow) { me, choice, master ->
      Triple(master, me, choice)
    }
    .distinctUntilChanged()
    .map { (master, me, choice) ->
      when (choice) {
        // NoChoice becomes Empty, so no condition values are shown until saveSettings has
        // dispatched ToInitialized.
        ConditionChoice.NoChoice -> UiState.Empty
        is ConditionChoice.SelectedChoice -> UiState.Loaded.Ideal(
            GroupTalkSearchConditionType.listAll(),
            choice.conditionForSameGender,
            choice.conditionForOtherGender,
            master,
            me
        )
      }
    }
    .asLiveData(getViewModelCoroutineScope(this).coroutineContext)

  // Dispatches ToInitialized with the container's same-gender and other-gender conditions.
  fun saveSettings(settings: GroupTalkRoomEntranceRestrictionSettingContainer) {
    launchAction(getViewModelCoroutineScope(this), actionCreator.createInitialize(settings))
  }

  // Dispatches Dismiss, which only changes the state when it is a SelectedChoice.Ideal.
  fun clearSettings() {
    launchAction(getViewModelCoroutineScope(this), actionCreator.createDismiss())
  }

  // copy receives the current condition for the given gender, and its return value becomes the new
  // one. The call does nothing while the state is not a SelectedChoice.
  fun updateCondition(gender: GroupTalkRoomEntranceRestrictionSettingGender, copy: (SearchCondition) -> SearchCondition) {
    launchAction(getViewModelCoroutineScope(this), actionCreator.createUpdateValue(copy, gender))
  }

  // Empty means no choice has been made yet. Loaded carries everything the screen renders.
  sealed class UiState {
    object Empty : UiState()
    sealed class Loaded : UiState() {
      abstract val conditionValues: List<GroupTalkSearchConditionType>
      abstract val conditionForSameGender: SearchCondition
      abstract val conditionForOtherGender: SearchCondition
      abstract val searchConditionMaster: SearchConditionMaster
      abstract val me: Me

      data class Ideal(
        override val conditionValues: List<GroupTalkSearchConditionType>,
        override val conditionForSameGender: SearchCondition,
        override val conditionForOtherGender: SearchCondition,
        override val searchConditionMaster: SearchConditionMaster,
        override val me: Me
      ) : Loaded()
    }
  }

  companion object {
    /**
     * Only logs the exception through Logger5.d; nothing else happens with it.
     */
    private fun onError(error: Exception) {
      Logger5.d(error)
    }
  }
}
