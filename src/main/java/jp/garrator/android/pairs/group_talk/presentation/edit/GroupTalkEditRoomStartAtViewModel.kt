/*
 * Backs the screen that edits a group talk room's start time. User and lifecycle events become
 * actions built by the action creator and dispatched with launchAction on the view model scope.
 * One-shot view commands, such as picker requests and toasts, go out through postNotify as Action
 * values. The store's EditState is mapped into ViewState for the view through stateLiveData.
 * Time-picker steps wait on masterData, a replayed copy of the master status, and after submitRoom
 * each distinct timeslot interval it reports shifts the schedule.
 */
package jp.garrator.android.pairs.group_talk.presentation.edit

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.GroupTalkMaster
import unnamed.GroupTalkRoomSchedulePickerState
import unnamed.LifecycleCallbacks
import unnamed.Logger
import unnamed.NtpClockRepository
import unnamed.ProfileRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenObserver
import unnamed.UserNotice
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

/**
 * The initial store state takes the NTP clock once, at construction, and Logger.e is passed as the
 * store's error handler.
 */
class GroupTalkEditRoomStartAtViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    masterRepository: ProfileRepository,
    private val actionCreator: GroupTalkEditRoomStartAtActionCreator,
    private val billingHandler: BillingHandler,
    private val ntpClockRepository: NtpClockRepository,
    savedStateHandle: SavedStateHandle,
) : AndroidLocalStore<EditState, AppState, GroupTalkEditRoomStartAtViewModel.Action>(
    application,
    EditState.Initial(now = ntpClockRepository.now().toLocalDateTime()),
    appStore,
    errorHandler = { Logger.e(it) },
),
    ScreenObserver,
    LifecycleCallbacks {
    /**
     * Read from the saved state, so the room survives process recreation; submitRoom sends
     * args.room to the action creator.
     */
    private val args: EditFragmentArgs = EditFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * Starting eagerly with a replay of 1 keeps the latest master cached from construction. So
     * first() returns at once when any value has arrived, and otherwise suspends until the first
     * one. distinctUntilChanged drops repeated equal statuses.
     */
    private val masterData: SharedFlow<GroupTalkMaster> = masterRepository.statusFlow
        .distinctUntilChanged()
        .shareIn(
            viewModelCoroutineScope,
            SharingStarted.Eagerly,
            1
        )

    /**
     * Maps each store state to its view counterpart, which carries the same picker state.
     * asLiveData collects only while the LiveData has active observers.
     */
    val stateLiveData: LiveData<ViewState> = state
        .map { state ->
            when (state) {
                is EditState.Initial -> {
                    // Reads the clock again instead of using the state's own now, so each Initial
                    // emission gets the time at which it is mapped.
                    ViewState.Initial(now = ntpClockRepository.now().toLocalDateTime())
                }
                is EditState.Preparation -> {
                    ViewState.Preparation(schedulePickerState = state.schedulePickerState)
                }
                is EditState.TalkState.Loading -> {
                    ViewState.Loadable.Loading(schedulePickerState = state.schedulePickerState)
                }
                is EditState.TalkState.Success -> {
                    ViewState.Loadable.Success(schedulePickerState = state.schedulePickerState)
                }
            }
        }
        .asLiveData()

    /**
     * Builds the new picker state by applying the reducer to the current one and dispatches it
     * through showSchedulePicker. Nothing is changed locally, so currentState shows the result
     * only after the store handles the action.
     */
    private fun updateSchedule(
        reducer: GroupTalkRoomSchedulePickerState.() -> GroupTalkRoomSchedulePickerState,
    ) {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.updateSchedulePickerState(
                schedulePickerState = currentState.schedulePickerState.reducer()
            )
        )
    }

    private var timeslotsIntervalJob: Job? = null

    /**
     * Runs until the next submitRoom replaces it or the view model scope ends, and only a change
     * in the interval triggers an update. For example, master intervals of 15, 15 and 30 give two
     * updates, adding 15 minutes and then 30.
     */
    private fun collectTimeslotsInterval() {
        timeslotsIntervalJob?.cancel()
        timeslotsIntervalJob = viewModelCoroutineScope.launch {
            masterData
                .map { it.timeslotsInterval }
                .distinctUntilChanged()
                .collect { timeslotsInterval ->
                    updateSchedule { addMinutes(timeslotsInterval.value) }
                }
        }
    }

    override fun onDisposed() {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.selectRoomId()
        )
    }

    /**
     * The interval collector is attached to the completion of the dispatch job returned by
     * launchAction, so it starts only once that job has ended.
     */
    fun submitRoom() {
        dispatch(
            viewModelCoroutineScope,
            actionCreator.showRoomStartAt(
                room = args.room
            )
        ).invokeOnCompletion {
            // From here on the picker follows the master's timeslot interval
            collectTimeslotsInterval()
        }
    }

    /**
     * Hands the host lifecycle to billingHandler, the same handler onPurchasePoint uses to launch
     * purchases.
     */
    fun registerLifecycle(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
    }

    override fun onResumed() {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.exchangePairsPointForGroupTalk()
        )
    }

    fun clearError() {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.submitChanges()
        )
    }

    /**
     * Sends the current date out as a one-shot command so the view can open a picker at it. The
     * schedule does not change until onStartDateSelected.
     */
    fun onStartDateClicked() {
        val startDate = currentState.schedulePickerState.date
        postNotify(Action.PickStartDate(date = startDate))
    }

    fun onStartDateSelected(startDate: LocalDate) {
        updateSchedule { withDate(date = startDate) }
    }

    /**
     * The all-day switch is passed to the picker as its startNow flag.
     */
    fun onAllDayChanged(isAllDay: Boolean) {
        updateSchedule { withStartNow(startNow = isAllDay) }
    }

    /**
     * The date-time is read before awaiting the master, so it reflects the state at click time. If
     * no master has been emitted yet, the picker request waits until one arrives.
     */
    fun onStartTimeButtonClicked() {
        viewModelCoroutineScope.launch {
            val startTime = currentState.schedulePickerState.dateTime
            val minuteInterval = masterData.first().timeslotsInterval.value
            postNotify(Action.PickStartTime(dateTime = startTime, minuteInterval = minuteInterval))
        }
    }

    /**
     * The latest master's interval is passed to withTime together with the chosen time. As in the
     * button handler, this suspends until a master exists.
     */
    fun onStartTimeChanged(startTime: LocalTime) {
        viewModelCoroutineScope.launch {
            val minuteInterval = masterData.first().timeslotsInterval.value
            updateSchedule {
                withTime(
                    time = startTime,
                    roundingMinutes = minuteInterval,
                )
            }
        }
    }

    /**
     * launchBillingFlow yields a Result. Success dispatches the exchange action. A user-cancelled
     * BillingException is dropped silently, and any other failure is logged and shown as the
     * default toast.
     */
    override fun onPurchasePoint(
        activity: FragmentActivity,
        target: PurchaseTarget,
    ) {
        viewModelCoroutineScope.launch {
            billingHandler.launchBillingFlow(activity, target)
                .onSuccess {
                    launchAction(
                        viewModelCoroutineScope,
                        actionCreator.exchangePairsPointForGroupTalk()
                    )
                }.onFailure { cause ->
                    if (cause is BillingException) {
                        if (!cause.isUserCanceled) {
                            Logger.e(cause)
                            postNotify(Action.ShowToast(UserNotice.DefaultMessage))
                        }
                    } else {
                        Logger.e(cause)
                        postNotify(Action.ShowToast(UserNotice.DefaultMessage))
                    }
                }
        }
    }

    fun onTicketsTapped() {
        launchAction(
            viewModelCoroutineScope,
            actionCreator.openSelectedTalk()
        )
    }

    interface Factory : ViewModelFactory<GroupTalkEditRoomStartAtViewModel>

    /**
     * One-shot commands for the view, sent through postNotify and kept separate from the
     * continuous ViewState stream.
     */
    sealed class Action : unnamed.Action2 {
        data class ShowToast(val toast: UserNotice) : Action()

        object Dismiss : Action()

        data class OpenTalk(val talkId: GroupTalkRoom.ID) : Action()

        data class BackToDetails(val talkId: GroupTalkRoom.ID): Action()

        data class PickStartDate(val date: LocalDate) : Action()

        data class PickStartTime(
            val dateTime: LocalDateTime,
            val minuteInterval: Int,
        ) : Action()

        data class TicketNotification(val notification: TicketAction) : Action()
    }

    /**
     * Every variant exposes the same three fields, so the view reads them without matching on the
     * type. isSubmitEnabled is true only in Preparation.
     */
    sealed class ViewState {
        abstract val loadingVisibility: Int
        abstract val schedulePickerState: GroupTalkRoomSchedulePickerState
        abstract val isSubmitEnabled: Boolean

        /**
         * The picker state is built from now when the object is created, so two Initial values
         * with equal now values compare equal.
         */
        data class Initial(val now: LocalDateTime) : ViewState() {
            override val loadingVisibility: Int = View.GONE
            override val schedulePickerState: GroupTalkRoomSchedulePickerState =
                GroupTalkRoomSchedulePickerState.fromNow(now)
            override val isSubmitEnabled: Boolean = false
        }

        data class Preparation(
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
        ) : ViewState() {
            override val loadingVisibility: Int = View.GONE
            override val isSubmitEnabled: Boolean = true
        }

        sealed class Loadable : ViewState() {
            data class Loading(
                override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            ) : Loadable() {
                /**
                 * Loading is the only variant that shows the loading view.
                 */
                override val loadingVisibility: Int = View.VISIBLE
                override val isSubmitEnabled: Boolean = false
            }

            data class Success(
                override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            ) : Loadable() {
                override val loadingVisibility: Int = View.GONE
                override val isSubmitEnabled: Boolean = false
            }
        }
    }
}
