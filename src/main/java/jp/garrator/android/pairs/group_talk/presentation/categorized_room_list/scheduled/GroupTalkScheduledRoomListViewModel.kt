/*
 * Drives a date-filtered list of upcoming group-talk rooms. Lifecycle start, date selection,
 * reload and load-more all go through fetchRooms, which publishes Loading and then Ideal or Error
 * on a StateFlow. A clock-derived today is fixed at construction and carried through every state.
 * Each finished fetch also emits a one-shot ListUpdated event. Until onStart has replaced the
 * Initial state, fetches and date changes return early.
 */
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list.scheduled

import java.time.LocalDate

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import unnamed.Action
import unnamed.NtpClockRepository
import unnamed.RoomUseCase

class GroupTalkScheduledRoomListViewModel(
    private val ntpClockRepository: NtpClockRepository,
    private val groupTalkUseCase: RoomUseCase
) : ViewModel(), DefaultLifecycleObserver {
    sealed class UiState {
        abstract val date: LocalDate
        /**
         * The upper bound is 31 days after today, so for a today of March 1 it is April 1.
         */
        val maxDate: LocalDate
            get() = today.plusDays(31)
        /**
         * The lower bound drops below today only when a past date is already selected. With today
         * on the 10th and date on the 5th, minDate is the 5th; with date on the 12th it is the
         * 10th.
         */
        val minDate: LocalDate
            get() = if (date < today) date else today
        abstract val today: LocalDate
        abstract val rooms: List<RoomViewState.Pending>
        /**
         * These three counts default to 8, and each subclass overrides only the ones it needs to
         * change.
         */
        open val skeletonCount: Int = 8
        open val placeholderCount: Int = 8
        open val headerCount: Int = 8

        /**
         * Before onStart, date mirrors today and there are no rooms. Every fetch and date
         * selection in this state returns without doing anything.
         */
        data class Initial(
            override val today: LocalDate
        ) : UiState() {
            override val date: LocalDate
                get() = today
            override val rooms: List<RoomViewState.Pending> = emptyList()
        }

        sealed class Content : UiState() {
            /**
             * loadMoreRooms passes the cursor unchanged to getScheduledRooms. A null or empty cursor
             * makes loadMoreRooms a no-op.
             */
            abstract val cursor: String?

            abstract fun withDate(date: LocalDate): Content

            data class Ideal(
                override val rooms: List<RoomViewState.Pending>,
                override val cursor: String?,
                override val date: LocalDate,
                override val today: LocalDate
            ) : Content() {
                /**
                 * An Ideal state with no rooms reports zero skeletons; otherwise it inherits the
                 * default of 8.
                 */
                override val skeletonCount: Int
                    get() = if (rooms.isEmpty()) 0 else super.skeletonCount

                override fun withDate(date: LocalDate): Ideal = copy(date = date)
            }

            data class Loading(
                override val date: LocalDate,
                override val today: LocalDate,
                override val cursor: String?
            ) : Content() {
                override val headerCount: Int = 0
                override val rooms: List<RoomViewState.Pending> = emptyList()

                override fun withDate(date: LocalDate): Loading = copy(date = date)
            }

            data class Error(
                override val date: LocalDate,
                override val today: LocalDate,
                override val cursor: String?
            ) : Content() {
                override val placeholderCount: Int = 0
                override val headerCount: Int = 8
                override val rooms: List<RoomViewState.Pending> = emptyList()
                override fun withDate(date: LocalDate): Error = copy(date = date)
            }
        }
    }

    sealed class ViewEvent : Action {
        object ListUpdated : ViewEvent()
    }

    /**
     * A MutableSharedFlow with no replay or buffer drops events while nothing is collecting, so
     * ListUpdated is only seen by active collectors.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = mutableEvents
        .asSharedFlow()

    private val mutableState = MutableStateFlow<UiState>(UiState.Initial(ntpClockRepository.now().toLocalDate()))
    val state: StateFlow<UiState> = mutableState
        .asStateFlow()

    /**
     * Holds the latest fetch so that each new fetch cancels the previous one before starting.
     */
    private var fetchJob: Job? = null

    private fun fetchRooms(isPagination: Boolean) {
        // A next page asked for while a fetch is loading is left to that fetch: cancelling it
        // would append to Loading, which holds no rooms.
        if (isPagination && mutableState.value is UiState.Content.Loading) return
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // The state is read inside the launched coroutine, so a date written by onSelectDate
            // just before this call is already visible here.
            when (val currentState = mutableState.value) {
                is UiState.Initial -> return@launch
                is UiState.Content -> {
                    // Fetch only when there is next page data.
                    if (isPagination) {
                        val cursor = currentState.cursor
                        // The pagination check happens before the Loading state is set, so a
                        // missing cursor leaves the current state untouched.
                        if (cursor.isNullOrEmpty()) return@launch
                    }

                    // Loading carries no rooms, so currentState, captured before this update, is
                    // what keeps the earlier rooms available for appending.
                    mutableState.update {
                        UiState.Content.Loading(
                            date = currentState.date,
                            today = currentState.today,
                            cursor = currentState.cursor
                        )
                    }

                    val result = groupTalkUseCase.getRoomListScheduled(currentState.date, if (isPagination) currentState.cursor else null)

                    result.onSuccess {

                        // Only Scheduled and Waiting rooms are shown; Ongoing and Closed results
                        // are dropped.
                        val displayRooms = it.talks.mapNotNull { talk ->
                            when (talk) {
                                is GroupTalkRoom.Ongoing -> null
                                is GroupTalkRoom.Scheduled -> RoomViewState.Pending.ofScheduled(talk)
                                is GroupTalkRoom.Closed -> null
                                is GroupTalkRoom.Waiting -> RoomViewState.Pending.ofWaiting(talk)
                            }
                        }

                        // For pagination the new rooms are appended to the snapshot's rooms, so 5
                        // existing rooms plus 3 fetched give 8. A non-paginated fetch replaces the
                        // list with the 3 fetched rooms.
                        mutableState.update {
                            UiState.Content.Ideal(
                                rooms = if (isPagination) currentState.rooms + displayRooms else displayRooms,
                                cursor = result.getOrNull()?.cursor,
                                date = currentState.date,
                                today = currentState.today
                            )
                        }
                        // The event is emitted on both success and failure, so collectors react to
                        // any completed fetch.
                        mutableEvents.emit(ViewEvent.ListUpdated)
                    }

                    result.onFailure {
                        mutableState.update {
                            // The error state keeps date, today and cursor, so reloadRooms or
                            // loadMoreRooms can retry with the same parameters.
                            UiState.Content.Error(
                                date = currentState.date,
                                today = currentState.today,
                                cursor = currentState.cursor
                            )
                        }
                        mutableEvents.emit(ViewEvent.ListUpdated)
                    }
                }
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        viewModelScope.launch {
            // This leaves Initial: the rooms are cleared, the date is reset from a fresh clock
            // read, and today is kept from the value captured at construction.
            mutableState.emit(
                UiState.Content.Ideal(
                    rooms = emptyList(),
                    cursor = null,
                    date = ntpClockRepository.now().toLocalDate(),
                    today = mutableState.value.today
                )
            )

            fetchRooms(isPagination = false)
        }
    }

    fun reloadRooms() {
        fetchRooms(isPagination = false)
    }

    fun onSelectDate(date: LocalDate) {
        viewModelScope.launch {
            when (val currentState = mutableState.value) {
                is UiState.Initial -> return@launch
                is UiState.Content -> {
                    // Selecting the date that is already shown neither changes state nor
                    // refetches.
                    if (currentState.date == date) return@launch
                    // withDate keeps the current subtype and its cursor, replacing only the date
                    // that fetchRooms will read.
                    mutableState.update { currentState.withDate(date) }
                    fetchRooms(isPagination = false)
                }
            }
        }
    }

    fun loadMoreRooms() {
        // A paginated fetch reuses the current date and cursor and appends its results to the
        // current rooms.
        fetchRooms(isPagination = true)
    }
}
