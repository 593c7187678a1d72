/*
 * Holds the editing state for the group-talk search setting screen. A private state flow starts in
 * Loading and becomes Ideal only after resetCondition runs, seeded from the navigation argument.
 * uiState combines that state with the master data and the current user into a screen state and
 * drops repeats. Condition and keyword edits copy the Ideal state and are ignored while Loading.
 * moveToSearchResult hands the current condition to the UI as a one-shot event.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.setting

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkSearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.group_talk.presentation.search.condition.GroupTalkSearchConditionType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.SearchConditionMaster
import unnamed.ViewModelFactory4
import unnamed.viewModelCoroutineScope

class GroupTalkSearchSettingViewModel(
    savedStateHandle: SavedStateHandle,
    masterRepository: ProfileRepository,
    meRepository: MeRepository2,
): BaseViewModel() {

    /**
     * Parsed once at construction; condition is null when the "condition" key is absent.
     */
    private val args = GroupTalkSearchSettingFragmentArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val events = eventFlow.asSharedFlow()

    /**
     * Stays Loading until resetCondition runs, because every other mutator returns Loading
     * unchanged.
     */
    private val state = MutableStateFlow<State>(State.Loading)

    /**
     * combine emits nothing until the state, the master data and the current user have each
     * emitted at least once.
     */
    val uiState = combine(
        this.state,
        masterRepository.detailFlow,
        meRepository.observeMe(),
    ) { state, master, me ->
          when (state) {
              is State.Ideal -> ScreenState.Ideal(
                  conditionValues = state.conditionValues,
                  condition = state.condition,
                  searchConditionMaster = master,
                  me = me,
              )

              is State.Loading -> ScreenState.LoadingScreen
          }
      }
        .distinctUntilChanged()

    // Falls back to an empty condition when none was passed as an argument.
    fun resetCondition() = state.update {
        // Rebuilt on every call, so a reset also discards edits made since the last reset.
        val conditionValues = GroupTalkSearchConditionType.listAll()
        val condition = args.condition ?: GroupTalkSearchCondition(
            condition = SearchCondition(),
            keyword = "",
        )

        State.Ideal(
            conditionValues = conditionValues,
            condition = condition,
        )
    }

    fun moveToSearchResult() {
        viewModelCoroutineScope.launch {
            // The state is read inside the coroutine, so the event carries the condition current
            // when the coroutine runs; while Loading nothing is emitted.
            when (val currentState = state.value) {
                is State.Ideal -> eventFlow.emit(Event.MoveToSearchResult(currentState.condition))
                is State.Loading -> {}
            }
        }
    }

    /**
     * Empties only the condition and leaves conditionValues as they are, whereas resetCondition
     * restores the argument condition.
     */
    fun clearCondition() = state.update {
        when (it) {
            is State.Ideal -> it.copy(
                condition = GroupTalkSearchCondition(
                    condition = SearchCondition(),
                    keyword = "",
                )
            )

            is State.Loading -> it
        }
    }

    /**
     * copy gets the current condition and returns its replacement; update may call it again if
     * another update wins the race, so it should have no side effects.
     */
    fun updateCondition(
        copy: (current: GroupTalkSearchCondition) -> GroupTalkSearchCondition
    ) {
        viewModelCoroutineScope.launch {
            state.update {
                when (it) {
                    is State.Ideal -> it.copy(condition = copy(it.condition))
                    is State.Loading -> it
                }
            }
        }
    }

    fun updateKeyword(
        keyword: String
    ) {
        viewModelCoroutineScope.launch {
            state.update {
                when (it) {
                    is State.Ideal -> it.copy(
                        condition = it.condition.copy(
                            keyword = keyword
                        )
                    )

                    is State.Loading -> it
                }
            }
        }
    }

    /**
     * Ideal holds only what this view model owns; uiState adds the master data and user.
     */
    sealed class State {
        object Loading: State()
        data class Ideal(
            val conditionValues: List<GroupTalkSearchConditionType>,
            val condition: GroupTalkSearchCondition,
        ): State()
    }

    sealed class ScreenState {
        object LoadingScreen: ScreenState()
        data class Ideal(
            val conditionValues: List<GroupTalkSearchConditionType>,
            val condition: GroupTalkSearchCondition,
            val searchConditionMaster: SearchConditionMaster,
            val me: Me,
        ): ScreenState()
    }

    sealed class Event {
        data class MoveToSearchResult(
            val condition: GroupTalkSearchCondition,
        ): Event()
    }

    /** ViewModelInitializer calls it create; ViewModelFactory4 names it create2. */
    interface ViewModelFactory: ViewModelFactory4<GroupTalkSearchSettingViewModel> {
        fun create(handle: SavedStateHandle): GroupTalkSearchSettingViewModel

        override fun create2(handle: SavedStateHandle): GroupTalkSearchSettingViewModel = create(handle)
    }
}
