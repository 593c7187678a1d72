/*
 * Holds the appointment list screen's local store and turns its state into a UiState for the view.
 * The store starts at AppointmentListState.Empty and logs any exception its actions throw. uiState
 * combines the store's state flow with the flow from observeMe, so a new UiState is built whenever
 * either emits. Both public load methods launch the same fetch action in the view model scope, and
 * that action decides from the current state whether to fetch.
 */
package jp.garrator.android.pairs.group_talk.presentation.appointment_list

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState
import kotlinx.coroutines.flow.combine
import unnamed.Action2
import unnamed.AppAction
import unnamed.AppState
import unnamed.GroupTalkRoomSummary
import unnamed.Logger
import unnamed.MeRepository2
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.getViewModelCoroutineScope

internal class GroupTalkAppointmentListViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val actionCreator: GroupTalkAppointmentListActionCreator,
    meRepository: MeRepository2
) : AndroidLocalStore<AppointmentListState, AppState, Action2>(
    application = application,
    initialState = AppointmentListState.Empty,
    globalStore = appStore,
    errorHandler = { e: Exception ->
        Logger.d(e)
    }
) {

    // combine emits nothing until both flows have emitted at least once, so no UiState reaches the
    // view before observeMe produces a value.
    val uiState: LiveData<UiState> = combine(
        stateFlow,
        meRepository.observeMe(),
    ) { state, me ->
        when (state) {
            AppointmentListState.Empty -> UiState.Loading
            AppointmentListState.Content2.Loading -> UiState.Loading
            AppointmentListState.Content2.Initial -> UiState.Loaded.Empty
            is AppointmentListState.Content2.Ideal -> UiState.Loaded.Ideal(
                openRequiredUiStates = state.openRequired.map { GroupTalkRoomSummary.Scheduled.create(it, me) },
                ongoingUiStates = state.ongoing.map(RoomViewState.Ongoing.Companion::ofOngoing),
                waitingUiStates = state.waiting.map { RoomViewState.Pending.ofWaiting(it) },
                scheduledUiStates = state.scheduled.map { RoomViewState.Pending.ofScheduled(it) }
            )
            is AppointmentListState.Content2.Refreshing -> UiState.Loaded.Refreshing(
                openRequiredUiStates = state.openRequired.map { GroupTalkRoomSummary.Scheduled.create(it, me) },
                ongoingUiStates = state.ongoing.map(RoomViewState.Ongoing.Companion::ofOngoing),
                waitingUiStates = state.waiting.map { RoomViewState.Pending.ofWaiting(it) },
                scheduledUiStates = state.scheduled.map { RoomViewState.Pending.ofScheduled(it) }
            )
        }
    }.asLiveData()

    fun loadAppointments() {
        launchAction(getViewModelCoroutineScope(this), actionCreator.fetchAppointments())
    }

    // Runs the same action as loadAppointments. From Ideal the action dispatches FromIdeal before
    // fetching, and from Loading or Refreshing it returns without a request.
    fun refreshAppointments() {
        launchAction(getViewModelCoroutineScope(this), actionCreator.fetchAppointments())
    }


    // Each state tells the view how many placeholder rows to draw and whether a refresh indicator
    // shows. For example, Loading asks for 8 placeholders with isRefreshing true, while Empty asks
    // for 0 with it false.
    sealed class UiState {

        abstract val placeholderCount: Int

        abstract val isRefreshing: Boolean

        object Loading : UiState() {
            override val placeholderCount: Int = 8
            override val isRefreshing: Boolean = true
        }

        sealed class Loaded : UiState() {

            object Empty : UiState() {
                override val placeholderCount: Int = 0
                override val isRefreshing: Boolean = false
            }

            object Failed : UiState() {
                override val placeholderCount: Int = 8
                override val isRefreshing: Boolean = true
            }

            /**
             * Ideal and Refreshing share these four lists, one per room group returned by
             * getAppointments, so the view can render either state with the same code.
             */
            sealed class Content2 : Loaded() {

                abstract val openRequiredUiStates: List<GroupTalkRoomSummary.Scheduled>

                abstract val ongoingUiStates: List<RoomViewState.Ongoing>

                abstract val waitingUiStates: List<RoomViewState.Pending>

                abstract val scheduledUiStates: List<RoomViewState.Pending>
            }

            data class Ideal(
                override val openRequiredUiStates: List<GroupTalkRoomSummary.Scheduled>,
                override val ongoingUiStates: List<RoomViewState.Ongoing>,
                override val waitingUiStates: List<RoomViewState.Pending>,
                override val scheduledUiStates: List<RoomViewState.Pending>
            ) : Content2() {
                override val placeholderCount: Int = 8
                override val isRefreshing: Boolean = false
            }

            data class Refreshing(
                override val openRequiredUiStates: List<GroupTalkRoomSummary.Scheduled>,
                override val ongoingUiStates: List<RoomViewState.Ongoing>,
                override val waitingUiStates: List<RoomViewState.Pending>,
                override val scheduledUiStates: List<RoomViewState.Pending>
            ) : Content2() {
                override val placeholderCount: Int = 8
                override val isRefreshing: Boolean = true
            }
        }
    }
}
