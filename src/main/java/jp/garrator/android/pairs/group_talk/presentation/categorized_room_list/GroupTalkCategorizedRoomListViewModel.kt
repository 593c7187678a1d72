/*
 * Keeps the state and one-shot events of a group talk room list for one room type: it loads the
 * first page, appends further pages by cursor, and updates the remaining times of ongoing rooms
 * every second while the screen is started. Screen state lives in a MutableStateFlow that is
 * always replaced by compareAndSet loops, so the ticker, refresh and pagination coroutines never
 * overwrite each other with a stale read. Prompts and results go out through a MutableSharedFlow
 * of ViewEvent. Creating a room first checks age verification, private mode and guideline
 * agreement, then ticket balance; buying points leads to a point-for-ticket exchange.
 */
package jp.garrator.android.pairs.group_talk.presentation.categorized_room_list

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Duration
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.widget.group_talk.RoomViewState
import jp.garrator.android.pairs.core.main.util.TickHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper.ActionResult
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper.ActionType
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import jp.garrator.android.pairs.payment.observeLifecycle
import unnamed.RoomUseCase
import unnamed.ScreenObserver
import unnamed.Logger
import unnamed.MeRepository
import unnamed.NtpClockRepository
import unnamed.UserNotice

/**
 * onStart and onStop only run after observeLifecycle has registered this object with a Lifecycle.
 */
class GroupTalkCategorizedRoomListViewModel(
    private val type: GroupTalkRoom.Type,
    private val billingHandler: BillingHandler,
    private val groupTalkUseCase: RoomUseCase,
    private val ticketHelper: GroupTalkTicketActionCreatorHelper,
    private val meRepository: MeRepository,
    private val ntpClockRepository: NtpClockRepository
) : ViewModel(), DefaultLifecycleObserver, ScreenObserver {
    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped, and
     * with collectors present emit suspends until each has received it.
     */
    private val eventChannel = MutableSharedFlow<ViewEvent>()
    val events = eventChannel.asSharedFlow()

    /**
     * Empty reports progressVisibility 0, so a spinner shows until the first successful refresh.
     */
    private val stateFlow = MutableStateFlow<ViewState>(ViewState.Empty)
    val state = stateFlow.asStateFlow()

    /**
     * Set only for the Ongoing type; onStop cancels it.
     */
    private var refreshJob: Job? = null

    /**
     * Loads the first page and replaces the whole state with it; on failure the state is left as
     * it was.
     */
    private suspend fun refresh(type: GroupTalkRoom.Type) {
        groupTalkUseCase.getRoomList(cursor = null, type = type)
            .onSuccess { result ->
                val roomViewStates: List<RoomViewState> = when {
                    // An empty result skips the type switch, so even a type other than Ongoing or
                    // Waiting yields an empty list here instead of throwing.
                    result.talks.isEmpty() -> emptyList()
                    else -> when (type) {
                        GroupTalkRoom.Type.Ongoing -> {
                            result.talks.map {
                                // Assumes every room returned for Ongoing is a
                                // GroupTalkRoom.Ongoing; any other room throws ClassCastException.
                                RoomViewState.Ongoing.ofOngoing(it as GroupTalkRoom.Ongoing)
                            }
                        }

                        GroupTalkRoom.Type.Waiting -> {
                            result.talks.map {
                                RoomViewState.Pending.ofWaiting(it as GroupTalkRoom.Waiting)
                            }
                        }

                        else -> throw IllegalStateException()
                    }
                }
                // The new state does not depend on the old one, so the loop replaces whatever is
                // current, including a Loading state set by paginate, with page one.
                var newState: ViewState

                do {
                    val old = stateFlow.value
                    newState = ViewState.Content.Ideal(result.cursor, roomViewStates)
                } while (stateFlow.compareAndSet(old, newState).not())
            }
    }

    /**
     * Returns true only for a verified account that is not in active private mode and has agreed
     * to the guideline; each refusal emits exactly one event. The guideline query runs only after
     * both earlier checks pass.
     */
    private suspend fun checkAccountStatus(me: Me): Boolean {
        return when (me.ageProofStatus) {
            AgeProofStatus.NotVerified -> {
                eventChannel.emit(ViewEvent.AgeVerificationRequired)
                false
            }

            AgeProofStatus.Verifying -> {
                eventChannel.emit(ViewEvent.AgeVerifying)
                false
            }

            AgeProofStatus.Verified -> {
                // Both flags must be true to block; private mode that is set but not active
                // passes.
                if (me.privateModeStatus && me.privateModeActiveStatus) {
                    eventChannel.emit(ViewEvent.PrivateModeRestricted)
                    return false
                }
                val acceptGuideline = groupTalkUseCase.getGuidelineStatus().isAccepted
                if (!acceptGuideline) {
                    eventChannel.emit(ViewEvent.GuidelineNotAgreed)
                    false
                } else {
                    true
                }
            }
        }
    }

    /**
     * Skipped unless the list is Ideal; a failed exchange emits nothing.
     */
    private suspend fun exchangePairsPointForGroupTalk() {
        if (stateFlow.value !is ViewState.Content.Ideal) {
            return
        }
        ticketHelper.exchangePairsPointForGroupTalk().onSuccess {
            eventChannel.emit(ViewEvent.TicketNotification(it.notification))
        }
    }

    /**
     * All create entry points share the same checks.
     */
    fun onCreateButtonClicked(){
        onCreateGroupTalkClicked()
    }

    fun onCreateFabClicked(){
        onCreateGroupTalkClicked()
    }

    /**
     * RefreshRequested is emitted after the refresh returns, whether the load succeeded or failed.
     */
    fun onRefresh(){
        viewModelScope.launch {
            refresh(type)
            eventChannel.emit(ViewEvent.RefreshRequested)
        }

    }

    /**
     * Called (as ScreenObserver.onResumed) once the user accepts the exchange.
     */
    override fun onResumed() {
        viewModelScope.launch {
            exchangePairsPointForGroupTalk()
        }
    }

    /**
     * Works from a snapshot of the state; Empty has no cursor, and an empty cursor means there are
     * no more pages.
     */
    fun paginate() {
        viewModelScope.launch {
            val state = stateFlow.value

            if (state !is ViewState.Content) {
                return@launch
            }
            if (state.cursor.isEmpty()) {
                return@launch
            }

            // Keeps the snapshot's rooms visible while showing progress; refreshRemainingTimes
            // leaves Loading untouched, so this list is not changed mid-load.
            var loadingState: ViewState
            do {
                val old = stateFlow.value
                loadingState = ViewState.Content.Loading(state.cursor, state.roomsWithUiState)
            } while (stateFlow.compareAndSet(old, loadingState).not())


            groupTalkUseCase.getRoomList(state.cursor, type)
                .onSuccess { result ->
                    val roomViewStates: List<RoomViewState> = when {
                        result.talks.isEmpty() -> emptyList()
                        else -> when (type) {
                            GroupTalkRoom.Type.Ongoing -> {
                                result.talks.map {
                                    RoomViewState.Ongoing.ofOngoing(it as GroupTalkRoom.Ongoing)
                                }
                            }

                            GroupTalkRoom.Type.Waiting -> {
                                result.talks.map {
                                    RoomViewState.Pending.ofWaiting(it as GroupTalkRoom.Waiting)
                                }
                            }

                            else -> throw IllegalStateException()
                        }
                    }
                    // Appends to the snapshot's list, e.g. 20 rooms plus a page of 20 gives 40
                    // rooms with the new cursor.
                    val updated = state.roomsWithUiState + roomViewStates
                    var newList: ViewState

                    do {
                        val old = stateFlow.value
                        if (old !== loadingState) return@onSuccess
                        newList = ViewState.Content.Ideal(result.cursor, updated)
                    } while (stateFlow.compareAndSet(old, newList).not())
                }.onFailure {
                    // Restores Ideal with the old cursor, so a later paginate call retries the
                    // same page.
                    var newList: ViewState
                    do {
                        val old = stateFlow.value
                        if (old !== loadingState) return@onFailure
                        newList = ViewState.Content.Ideal(state.cursor, state.roomsWithUiState)
                    } while (stateFlow.compareAndSet(old, newList).not())
                }
        }
    }

    /**
     * On success the bought points are exchanged; failure shows a toast unless the user cancelled.
     */
    override fun onPurchasePoint(activity: FragmentActivity, target: PurchaseTarget) {
        viewModelScope.launch {
            billingHandler.launchBillingFlow(activity, target).onSuccess {
                exchangePairsPointForGroupTalk()
            }.onFailure {
                if (it is BillingException) {
                    // A user cancellation ends quietly, without logging or a toast.
                    if (it.isUserCanceled) return@launch
                }
                Logger.d(it)
                eventChannel.emit(ViewEvent.ShowToast(UserNotice.DefaultMessage))
            }
        }
    }

    /**
     * The ticker is launched only after the first refresh returns, so ticks start from loaded
     * rooms.
     */
    override fun onStart(owner: LifecycleOwner) {
        val job = viewModelScope.launch {
            refresh(type)

            if (type == GroupTalkRoom.Type.Ongoing) {
                launch {
                    // Each tick recomputes every ongoing room's remaining time.
                    TickHelper.createTickFlow(Duration.ofSeconds(1)).collect {
                        refreshRemainingTimes()
                    }
                }
            }
        }
        if (type == GroupTalkRoom.Type.Ongoing) refreshJob = job
    }

    /**
     * Rebuilds each Ongoing room with its remaining time at the current NTP-clock instant; other
     * rooms, Empty and Loading stay as they are. The loop retries if the state changed between
     * read and write.
     */
    private fun refreshRemainingTimes() {
        do {
            val oldState = stateFlow.value
            val newValue = when (oldState) {
                is ViewState.Empty -> oldState

                is ViewState.Content.Ideal -> {
                    val updated = oldState.roomsWithUiState.map { room ->
                        val groupTalkRoom = room.room
                        if (groupTalkRoom is GroupTalkRoom.Ongoing) {
                            RoomViewState.Ongoing.ofOngoing(groupTalkRoom.withRemainingTime(ntpClockRepository.now().toLocalDateTime()))
                        } else {
                            room
                        }
                    }
                    oldState.copy(roomsWithUiState = updated)
                }

                is ViewState.Content.Loading -> oldState
            }
        } while (stateFlow.compareAndSet(oldState, newValue).not())

    }

    /**
     * Stops the ticker so no updates run while stopped; the next onStart launches a new one.
     */
    override fun onStop(owner: LifecycleOwner) {
        refreshJob?.cancel()
        refreshJob = null
        super.onStop(owner)
    }

    /**
     * Must be called before onStart and onStop can be delivered; it also hands the lifecycle to
     * the billing handler.
     */
    fun observeLifecycle(lifecycle: Lifecycle) {
        billingHandler.observeLifecycle(lifecycle)
        lifecycle.addObserver(this)
    }

    // Visibility values are View.VISIBLE (0) and View.GONE (8).
    sealed class ViewState {
        /**
         * Ideal hides progress and shows the empty view only when it has no rooms; Loading shows
         * progress.
         */
        abstract val emptyViewVisibility: Int
        abstract val progressVisibility: Int

        object Empty : ViewState() {
            override val progressVisibility: Int = 0
            override val emptyViewVisibility: Int = 8
        }

        sealed class Content : ViewState() {
            abstract val cursor: String
            abstract val roomsWithUiState: List<RoomViewState>

            data class Ideal(
                override val cursor: String,
                override val roomsWithUiState: List<RoomViewState>
            ) : Content() {
                override val progressVisibility: Int = 8
                // For example, a first page with zero talks gives value 0 and shows the empty
                // view.
                override val emptyViewVisibility: Int = if (roomsWithUiState.isEmpty()) 0 else 8
            }

            data class Loading(
                override val cursor: String,
                override val roomsWithUiState: List<RoomViewState>
            ) : Content() {
                override val progressVisibility: Int = 0
                override val emptyViewVisibility: Int = if (roomsWithUiState.isEmpty()) 0 else 8
            }
        }
    }

    /**
     * Same flow as the create button and the floating button.
     */
    fun onCreateMenuClicked() {
        onCreateGroupTalkClicked()
    }

    /**
     * The when accepts every state, so creation is allowed even before the first load. A failed
     * loadMe ends the flow silently.
     */
    fun onCreateGroupTalkClicked() {
        viewModelScope.launch {
            val state = stateFlow.value
            when (state) {
                is ViewState.Empty, is ViewState.Content -> {
                    val me = meRepository.getMe().getOrElse { return@launch }
                    if (checkAccountStatus(me).not()) {
                        return@launch
                    }
                    // Asks the ticket helper whether a Start action can be paid from the current
                    // balance.
                    when (val result = ticketHelper.checkTalkTicketBalance(
                        DirectPurchaseLogInfo.GroupTalkTicket(),
                        me,
                        ActionType.Start
                    )) {
                        is ActionResult.SuccessExtend -> {
                            // Only ActionType.Start is requested here, so an extension result
                            // throws.
                            error("GroupTalk shouldn't be extended here")
                        }

                        is ActionResult.Failure -> {}

                        is ActionResult.Notification -> {
                            // Lets the view show the helper's ticket notification.
                            eventChannel.emit(
                                ViewEvent.TicketNotification(result.notification)
                            )
                        }

                        is ActionResult.SufficientBalance -> {
                            // Enough tickets: the view opens room creation.
                            eventChannel.emit(ViewEvent.RoomCreationRequested)
                        }
                    }
                }
            }
        }
    }

    /**
     * One-shot signals for the view, sent through eventChannel and not kept in the state.
     */
    sealed class ViewEvent {
        object RoomCreationRequested : ViewEvent()
        object RefreshRequested : ViewEvent()
        object AgeVerificationRequired : ViewEvent()
        object AgeVerifying : ViewEvent()
        object GuidelineNotAgreed : ViewEvent()
        object PrivateModeRestricted : ViewEvent()
        data class ShowToast(val toast: UserNotice) : ViewEvent()
        data class TicketNotification(val notification: TicketAction) : ViewEvent()
    }
}
