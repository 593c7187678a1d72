/*
 * Runs a screen for creating a group talk room. The form lives as a ViewState in a StateFlow, and
 * one-off UiAction events go out through a shared flow. onCreate seeds a SubmissionDisabled state
 * from the guideline status and the clock, picks which guideline step to show, then keeps shifting
 * the schedule whenever the master timeslot interval emits. Most input handlers copy one field
 * into Submittable states and leave Initial and Pending alone, while onRoomNameChanged rebuilds
 * the state from scratch from any state but Pending. Submitting goes through
 * checkGuidelineAccepted, which either shows the guideline or calls createRoom, which moves
 * through Loading to Success or back to SubmissionEnabled.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoomEntranceRestrictionSettingContainer
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.CharacterCounter
import unnamed.CallingEngineHandler
import unnamed.NtpClockRepository
import unnamed.ProfileRepository
import unnamed.RoomUseCase
import unnamed.UserNotice
import unnamed.GroupTalkRoomSchedulePickerState

/**
 * masterRepository is used only to build masterFlow; the other dependencies are kept for the flag
 * reads and writes, the clock, and the room requests below.
 */
class GroupTalkCreateRoomViewModel(
    masterRepository: ProfileRepository,
    private val preference: SessionVolatilePreferenceType,
    private val groupTalkServiceHandler: CallingEngineHandler,
    private val ntpClockRepository: NtpClockRepository,
    private val groupTalkUseCase: RoomUseCase,
) : ViewModel() {

    /**
     * One-off commands for the screen, sent through uiActionEvents rather than held in state,
     * so each is handled once and a recreated view never sees a handled one.
     */
    sealed class UiAction {
        object ClearInput : UiAction()
        object ShowGuideline : UiAction()
        object GuidelineDone : UiAction()

        object ShowCreateRule : UiAction()

        object CloseScreen : UiAction()
        object ShowPastTimeWarning : UiAction()
        data class StartTalkRoom(val roomId: GroupTalkRoom.ID) : UiAction()
        data class ShowToast(val toast: UserNotice) : UiAction()
        data class PickStartDate(val date: LocalDate) : UiAction()
        data class PickStartTime(val dateTime: LocalDateTime, val minuteInterval: Int) : UiAction()
    }

    /**
     * Every subtype exposes the whole form. Submittable states are the ones field handlers edit.
     * Pending covers Loading and Success, which those handlers return unchanged. Initial carries
     * no isAccepted flag at all.
     */
    sealed class ViewState {

        abstract val schedulePickerState: GroupTalkRoomSchedulePickerState
        abstract val roomAttendeeCapacity: Int
        abstract val maxCapacity: Int
        abstract val roomName: String
        abstract val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer
        abstract val isSubmitEnabled: Boolean
        abstract val isEvenGender: Boolean

        sealed class Submittable : ViewState() {
            abstract val isAccepted: Boolean
        }

        sealed class Pending : ViewState() {
            abstract val isAccepted: Boolean
        }

        /**
         * Starts with the name empty, capacity 8 and the schedule taken from the time given at
         * construction, with submit disabled.
         */
        data class Initial(
            private val now: LocalDateTime,
        ) : ViewState() {
            override val schedulePickerState =
                GroupTalkRoomSchedulePickerState.fromNow(now)
            override val roomAttendeeCapacity = 8
            override val maxCapacity = 8
            override val roomName: String = ""
            override val detailSettings = GroupTalkRoomEntranceRestrictionSettingContainer.createDefault()
            override val isSubmitEnabled = false
            override val isEvenGender = false
        }

        data class Error(
            override val isAccepted: Boolean,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            override val roomAttendeeCapacity: Int,
            override val isEvenGender: Boolean,
            override val roomName: String,
            override val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer,
        ) : Submittable() {
            override val maxCapacity = 8

            override val isSubmitEnabled = false
        }

        data class SubmissionEnabled(
            override val isAccepted: Boolean,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            override val roomAttendeeCapacity: Int,
            override val isEvenGender: Boolean,
            override val roomName: String,
            override val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer,
        ) : Submittable() {
            override val maxCapacity = 8

            override val isSubmitEnabled = true
        }

        data class SubmissionDisabled(
            override val isAccepted: Boolean,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            override val roomAttendeeCapacity: Int,
            override val isEvenGender: Boolean,
            override val roomName: String,
            override val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer,
        ) : Submittable() {
            override val maxCapacity = 8

            override val isSubmitEnabled = false
        }

        data class Loading(
            override val isAccepted: Boolean,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            override val roomAttendeeCapacity: Int,
            override val isEvenGender: Boolean,
            override val roomName: String,
            override val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer,
        ) : Pending() {
            /**
             * Loading is the only state that reports a maxCapacity of 0; every other state reports
             * 8.
             */
            override val maxCapacity = 0
            override val isSubmitEnabled = false
        }

        data class Success(
            override val isAccepted: Boolean,
            override val schedulePickerState: GroupTalkRoomSchedulePickerState,
            override val roomAttendeeCapacity: Int,
            override val isEvenGender: Boolean,
            override val roomName: String,
            override val detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer,
        ) : Pending() {
            override val maxCapacity = 8
            override val isSubmitEnabled = false
        }

        /**
         * guidelineAccepted is false for Initial because it is neither Submittable nor Pending.
         * The capacity handlers keep capacity within 4..8, so isAboveMinCapacity is false only at
         * 4 and isBelowMaxCapacity is false only at 8.
         */
        val guidelineAccepted get() = (this as? Submittable)?.isAccepted == true || (this as? Pending)?.isAccepted == true
        val isAboveMinCapacity get() = roomAttendeeCapacity > 4
        val isBelowMaxCapacity get() = roomAttendeeCapacity < 8
    }

    /**
     * Buffered, so an event sent while nothing collects uiActions (onCreate's, sent while the view
     * is created, before its collector starts) waits for the collector.
     */
    private val uiActionEvents = Channel<UiAction>(Channel.BUFFERED)
    val uiActions = uiActionEvents.receiveAsFlow()
    /**
     * Replay of 1 lets masterFlow.first() in the time handlers return the latest master status
     * without waiting for a fresh emission once one has arrived.
     */
    private val masterFlow = masterRepository.statusFlow.distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    /**
     * The initial state is built once from the clock at construction; onCreate later replaces it
     * with a fresh schedule.
     */
    private val stateHolder = MutableStateFlow<ViewState>(
        ViewState.Initial(
            ntpClockRepository.now().toLocalDateTime(),
        )
    )
    val state = stateHolder.asStateFlow()

    /**
     * Each event gets its own coroutine, so non-suspending handlers can send even though send may
     * suspend.
     */
    private fun sendAction(uiAction: UiAction) {
        viewModelScope.launch {
            uiActionEvents.send(uiAction)
        }
    }

    // The transform runs once on the current schedule; only submittable states take the result.
    private fun updateSchedule(transform: (GroupTalkRoomSchedulePickerState) -> GroupTalkRoomSchedulePickerState) {
        // The transform is evaluated once, before update; if update retries its compare-and-set,
        // it reuses this precomputed schedule instead of re-running the transform on the newer
        // state.
        val schedulePickerState = transform(stateHolder.value.schedulePickerState)
        stateHolder.update { state ->
            when (state) {
                is ViewState.Initial, is ViewState.Pending -> state
                is ViewState.Submittable -> when (state) {
                    is ViewState.SubmissionDisabled -> state.copy(schedulePickerState = schedulePickerState)
                    is ViewState.SubmissionEnabled -> state.copy(schedulePickerState = schedulePickerState)
                    is ViewState.Error -> state.copy(schedulePickerState = schedulePickerState)
                }
            }
        }
    }

    /**
     * This and onRetryGuidelineClicked both just re-run the guideline check, so either can end in
     * room creation.
     */
    fun refreshGuideline() {
        checkGuidelineAccepted()
    }

    /**
     * createRoom later reads isStartNow from this schedule to decide whether to warn instead of
     * submitting.
     */
    fun onStartNowChanged(startNow: Boolean) {
        updateSchedule {
            it.withStartNow(startNow)
        }
    }

    /**
     * Length comes from CharacterCounter, not String.length. With maxInput 20, an empty name gives
     * SubmissionDisabled, a 21-character name gives Error and 1 to 20 characters give
     * SubmissionEnabled. Unlike the other handlers, this one also rebuilds from Initial, carrying
     * guidelineAccepted and the other fields across; Pending is left alone.
     */
    fun onRoomNameChanged(roomName: String, maxInput: Int) {
        val length = CharacterCounter.countCharacters(roomName)
        when {
            length == 0 -> {
                stateHolder.update { state ->
                    if (state is ViewState.Pending) state else ViewState.SubmissionDisabled(
                        state.guidelineAccepted,
                        state.schedulePickerState,
                        state.roomAttendeeCapacity,
                        state.isEvenGender,
                        roomName,
                        state.detailSettings,
                    )
                }
            }
            // Error keeps the overlong name, so the field still shows what was typed.
            length > maxInput -> {
                stateHolder.update { state ->
                    if (state is ViewState.Pending) state else ViewState.Error(
                        state.guidelineAccepted,
                        state.schedulePickerState,
                        state.roomAttendeeCapacity,
                        state.isEvenGender,
                        roomName,
                        state.detailSettings,
                    )
                }
            }
            else -> {
                stateHolder.update { state ->
                    if (state is ViewState.Pending) state else ViewState.SubmissionEnabled(
                        state.guidelineAccepted,
                        state.schedulePickerState,
                        state.roomAttendeeCapacity,
                        state.isEvenGender,
                        roomName,
                        state.detailSettings,
                    )
                }
            }
        }
    }

    /**
     * The picker opens on the date currently held in the schedule.
     */
    fun onStartDateClicked() {
        val startDate = stateHolder.value.schedulePickerState.date
        sendAction(UiAction.PickStartDate(startDate))
    }

    fun onStartDateChanged(startDate: LocalDate) {
        updateSchedule {
            it.withDate(startDate)
        }
    }

    /**
     * first() suspends until the master status has emitted at least once; the picker's minute step
     * is that status's timeslot interval.
     */
    fun onStartTimeButtonClicked() {
        viewModelScope.launch {
            val value = stateHolder.value.schedulePickerState.dateTime
            val masterData = masterFlow.first().timeslotsInterval
            sendAction(UiAction.PickStartTime(value, masterData.value))
        }
    }

    /**
     * The current interval is read before the update and passed to withTime together with the
     * chosen time.
     */
    fun onStartTimeChanged(startTime: LocalTime) {
        viewModelScope.launch {
            val d = masterFlow.first().timeslotsInterval
            updateSchedule {
                it.withTime(startTime, d.value)
            }
        }
    }

    /**
     * Only Submittable states store these; createRoom later splits them into same-gender and
     * other-gender conditions.
     */
    fun onDetailSettingChange(detailSettings: GroupTalkRoomEntranceRestrictionSettingContainer) {
        stateHolder.update { state ->
            when (state) {
                is ViewState.Initial, is ViewState.Pending -> state
                is ViewState.Submittable -> when (state) {
                    is ViewState.SubmissionDisabled -> state.copy(detailSettings = detailSettings)
                    is ViewState.SubmissionEnabled -> state.copy(detailSettings = detailSettings)
                    is ViewState.Error -> state.copy(detailSettings = detailSettings)
                }
            }
        }
    }

    /**
     * Capacity is computed before the state check and capped at 8: 7 becomes 8, and 8 stays 8.
     */
    fun onIncreaseCapacity() {
        stateHolder.update { state ->
            val capacity = min(state.roomAttendeeCapacity + 1, 8)
            when (state) {
                is ViewState.Initial, is ViewState.Pending -> state
                is ViewState.Submittable -> when (state) {
                    is ViewState.SubmissionDisabled -> state.copy(roomAttendeeCapacity = capacity)
                    is ViewState.SubmissionEnabled -> state.copy(roomAttendeeCapacity = capacity)
                    is ViewState.Error -> state.copy(roomAttendeeCapacity = capacity)
                }
            }
        }
    }

    /**
     * Floor of 4: 5 becomes 4, and 4 stays 4. Initial and Pending states ignore the change.
     */
    fun onDecreaseCapacity() {
        stateHolder.update { state ->
            val capacity = max(state.roomAttendeeCapacity - 1, 4)
            when (state) {
                is ViewState.Initial, is ViewState.Pending -> state
                is ViewState.Submittable -> when (state) {
                    is ViewState.SubmissionDisabled -> state.copy(roomAttendeeCapacity = capacity)
                    is ViewState.SubmissionEnabled -> state.copy(roomAttendeeCapacity = capacity)
                    is ViewState.Error -> state.copy(roomAttendeeCapacity = capacity)
                }
            }
        }
    }

    /**
     * Takes no value and flips the current flag, so two calls restore the original setting.
     */
    fun onEvenGenderChanged() {
        stateHolder.update { state ->
            when (state) {
                is ViewState.Initial, is ViewState.Pending -> state
                is ViewState.Submittable -> when (state) {
                    is ViewState.SubmissionDisabled -> state.copy(isEvenGender = !state.isEvenGender)
                    is ViewState.SubmissionEnabled -> state.copy(isEvenGender = !state.isEvenGender)
                    is ViewState.Error -> state.copy(isEvenGender = !state.isEvenGender)
                }
            }
        }
    }

    /**
     * ClearInput and ShowCreateRule are each launched in their own coroutine.
     */
    fun onCloseClicked() {
        sendAction(UiAction.ClearInput)
        sendAction(UiAction.ShowCreateRule)
    }

    /**
     * onCreate reads this flag to choose between ShowCreateRule and GuidelineDone. The write runs
     * in its own coroutine and is not awaited before GuidelineDone is sent.
     */
    fun onGuidelineDismissed() {
        viewModelScope.launch {
            preference.writeFlag(
                SessionVolatilePreferenceType.Target.HaveSeenGroupTalkCreateRuleGuideline,
                true
            )
        }
        sendAction(UiAction.GuidelineDone)
    }

    fun onRetryGuidelineClicked() {
        checkGuidelineAccepted()
    }

    /**
     * update is inline, so the suspending guideline-status request runs inside its retry loop and
     * is repeated if the compare-and-set fails. Whatever the state was, it is replaced by
     * SubmissionDisabled with a schedule rebuilt from the clock, keeping capacity, gender flag,
     * name and details.
     */
    fun onCreate() {
        viewModelScope.launch {
            stateHolder.update { state ->
                val accepted = groupTalkUseCase.getGuidelineStatus().isAccepted
                ViewState.SubmissionDisabled(
                    accepted,
                    GroupTalkRoomSchedulePickerState.fromNow(ntpClockRepository.now().toLocalDateTime()),
                    state.roomAttendeeCapacity,
                    state.isEvenGender,
                    state.roomName,
                    state.detailSettings,
                )
            }
            // Despite the local name, this reads the has-seen-create-rule flag, defaulting to
            // false: unseen shows the rule, seen sends GuidelineDone.
            val accepted =
                preference.readFlag(SessionVolatilePreferenceType.Target.HaveSeenGroupTalkCreateRuleGuideline, false)
            if (!accepted) {
                sendAction(UiAction.ShowCreateRule)
            } else {
                sendAction(UiAction.GuidelineDone)
            }
            // Collection starts after the state is Submittable, so updateSchedule has a state that
            // accepts the shifted schedule.
            collectTimeslotsInterval()
        }
    }

    /**
     * Uses the accepted flag, separate from the has-seen flag written in onGuidelineDismissed, and
     * defaults to false, so a missing value shows the guideline.
     */
    private fun checkGuidelineAccepted() {
        viewModelScope.launch {
            val haveAcceptedGroupTalkGuideline = preference.readFlag(
                SessionVolatilePreferenceType.Target.HaveAcceptedGroupTalkGuideline,
                false,
            )
            if (haveAcceptedGroupTalkGuideline) {
                createRoom()
            } else {
                sendAction(UiAction.ShowGuideline)
            }
        }
    }

    /**
     * Each emitted interval adds that many minutes to the current schedule; with an interval of
     * 15, two emissions move it 30 minutes later. Every onCreate call starts another collector in
     * viewModelScope, and each collector applies the shift again.
     */
    private fun collectTimeslotsInterval() {
        viewModelScope.launch {
            masterFlow.map { it.timeslotsInterval }.distinctUntilChanged().collect { timeslotsInterval ->
                updateSchedule { schedule ->
                    schedule.addMinutes(timeslotsInterval.value)
                }
            }
        }
    }

    /**
     * Reads a snapshot of the state once; the request below is built from this snapshot, not from
     * the Loading state.
     */
    private fun createRoom() {
        viewModelScope.launch {
            val state = stateHolder.value
            // Only SubmissionEnabled can submit, so taps while disabled, in error or already
            // loading do nothing.
            if (state !is ViewState.SubmissionEnabled) {
                return@launch
            }
            // When the engine is already in a talk and the schedule is set to start now, only the
            // warning is sent and no request is made.
            if (
                groupTalkServiceHandler.isActive &&
                state.schedulePickerState.startNow
            ) {
                sendAction(UiAction.ShowPastTimeWarning)
                return@launch
            }
            // The inner state shadows the snapshot; Loading copies the live values, which also
            // stops further field edits until the request ends.
            stateHolder.update { state ->
                ViewState.Loading(
                    state.guidelineAccepted,
                    state.schedulePickerState,
                    state.roomAttendeeCapacity,
                    state.isEvenGender,
                    state.roomName,
                    state.detailSettings,
                )
            }
            // dateTimeOrNull is passed as is, so the null case is left to the request.
            val room = GroupTalkCreateRoom(
                state.roomName,
                state.roomAttendeeCapacity,
                state.isEvenGender,
                state.schedulePickerState.dateTimeOrNull,
            )
            // The same-gender condition is passed as the first condition and the other-gender
            // condition as the second.
            val male = state.detailSettings.conditionForSameGender
            val female = state.detailSettings.conditionForOtherGender
            val response = groupTalkUseCase.createGroupTalk(room, male, female)
            // Success locks the form. A Scheduled result shows a toast and then closes the screen,
            // while a Waiting result opens the new room by its id.
            response.onSuccess {
                stateHolder.update { state ->
                    ViewState.Success(
                        state.guidelineAccepted,
                        state.schedulePickerState,
                        state.roomAttendeeCapacity,
                        state.isEvenGender,
                        state.roomName,
                        state.detailSettings,
                    )
                }
                when (val result = it) {
                    is GroupTalkCreatedRoom.Pending.Scheduled -> {
                        val toast = UserNotice.TalkScheduled(result)
                        sendAction(UiAction.ShowToast(toast))
                        sendAction(UiAction.CloseScreen)
                    }
                    is GroupTalkCreatedRoom.Pending.Waiting -> {
                        val event = UiAction.StartTalkRoom(result.room.id)
                        sendAction(event)
                    }
                }
            }
            // Failure returns the form to SubmissionEnabled with its values intact so it can be
            // resubmitted; no event is sent.
            response.onFailure {
                stateHolder.update { state ->
                    ViewState.SubmissionEnabled(
                        state.guidelineAccepted,
                        state.schedulePickerState,
                        state.roomAttendeeCapacity,
                        state.isEvenGender,
                        state.roomName,
                        state.detailSettings,
                    )
                }
            }
        }
    }
}
