/*
 * Backs a group talk room detail screen. User taps and lifecycle events are forwarded as actions
 * from GroupTalkRoomDetailActionCreator through launchAction. The store's RoomDetailState is
 * combined with the current Me to build a UiState that is exposed as LiveData. onStart dispatches
 * the start action, and when it completes onStartFinished begins a one-second refresh tick and a
 * 20-second reload loop. onStop cancels both, so the periodic work only runs between onStart and
 * onStop, and purchase failures surface as Action2.ShowToast.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_detail

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import java.time.Duration
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.util.TickHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.value.BillingException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppState
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Logger
import unnamed.MeRepository
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.RoomEvent
import unnamed.ScreenObserver
import unnamed.UserNotice
import unnamed.ViewModelFactory
import unnamed.viewModelCoroutineScope

/**
 * Local store that starts from RoomDetailState.Empty and logs exceptions raised by dispatched
 * actions through Logger.d instead of rethrowing them.
 */
class GroupTalkRoomDetailViewModel(
    application: Application,
    appStore: ReducerStore<AppState, AppAction, Reducer>,
    savedStateHandle: SavedStateHandle,
    private val actionCreator: GroupTalkRoomDetailActionCreator,
    private val billingHandler: BillingHandler,
    private val meRepository: MeRepository,
) : AndroidLocalStore<RoomDetailState, AppState, GroupTalkRoomDetailViewModel.Action2>(
    application,
    RoomDetailState.Empty,
    appStore,
    { e: Exception -> Logger.d(e) },
),
    ScreenObserver,
    LifecycleCallbacks {

    interface Factory : ViewModelFactory<GroupTalkRoomDetailViewModel>

    // Side effects delivered to the view through postNotify. Within this class only ShowToast is
    // constructed, in onPurchasePoint.
    sealed class Action2 : unnamed.Action2 {
        data class OpenEditRoomStartAt(val room: GroupTalkRoom) : Action2()
        data class TicketNotification(val notification: TicketAction) : Action2()
        data class ReturnToWaitingRoom(
            val roomId: GroupTalkRoom.ID,
            val isMeHost: Boolean,
        ) : Action2()

        data class ReturnToOngoingRoom(val roomId: GroupTalkRoom.ID) : Action2()
        data class StartPartnerProfile(val id: CoreUserType.ID) : Action2()
        data class ShowToast(val toast: UserNotice) : Action2()
        data class JoinRoom(
            val roomId: GroupTalkRoom.ID,
            val isHost: Boolean,
        ) : Action2()

        data class ShareInvitation(
            val content: String,
            val roomId: GroupTalkRoom.ID,
        ) : Action2()

        data class InvokeClickAction(val action: RoomEvent.Action) : Action2()

        data class StartMeProfile(val id: CoreUserType.ID) : Action2()

        object Close : Action2()
        object Reload : Action2()
        object Back : Action2()
        object Dismiss : Action2()
        object Refresh : Action2()
        object Loading : Action2()
        object Retry : Action2()
    }

    // Navigation arguments restored from the SavedStateHandle, so roomId, source and sharingCode
    // survive process recreation. They are read again on every use.
    private val args = GroupTalkRoomDetailBottomSheetDialogArgs.fromSavedStateHandle(
        savedStateHandle
    )

    // Holds the collection of the one-second tick. Like refreshJob, it is cancelled and nulled in
    // onStop so that the next onStart begins fresh jobs.
    private var startJob: Job? = null
    private var refreshJob: Job? = null
    private var pendingStartLoad: Job? = null

    // Runs once the initial room load has completed
    private fun onStartFinished(error: Throwable?) {
        // The error is not inspected, so these steps run whether startRoom succeeded or failed. A
        // null sharingCode skips the load by code.
        args.sharingCode?.let(::loadRoomById)
        startJob = viewModelCoroutineScope.launch {
            // Dispatches a refresh on every one-second tick
            TickHelper.createTickFlow(Duration.ofSeconds(1))
                .collect {
                    launchAction(viewModelCoroutineScope, actionCreator.tick())
                }
        }

        // Called after the tick job is launched. It replaces any earlier reload loop rather than
        // running a second one.
        startRefreshInterval()
    }

    companion object {
        /**
         * Because the delay comes before each load, the first periodic reload happens 20 seconds
         * after start, then every 20 seconds.
         */
        private val REFRESH_INTERVAL = 20.seconds
    }

    // firstValue and secondValue are View visibility constants. Idle gives INVISIBLE and VISIBLE,
    // while every Loaded case gives VISIBLE and GONE.
    sealed class UiState {
        abstract val firstValue: Int
        abstract val secondValue: Int

        object Idle : UiState() {
            override val firstValue: Int = View.INVISIBLE
            override val secondValue: Int = View.VISIBLE
        }

        sealed class Loaded : UiState() {
            override val firstValue: Int = View.VISIBLE
            override val secondValue: Int = View.GONE

            data class Ideal(
                val uiState: RoomDetailState2,
                val me: Me,
            ) : Loaded()

        }
    }

    // combine emits only after both the Me flow and stateFlow have produced a value, then again
    // whenever either changes. A new Me therefore rebuilds the UI state even if the room is
    // unchanged.
    private val uiStateLiveData = combine(
        meRepository.observeMe(),
        stateFlow
    ) { me: Me, state: RoomDetailState ->
        when (state) {
            is RoomDetailState.Empty -> UiState.Idle
            is RoomDetailState.StateBase -> {
                // Ongoing, Closed and Waiting rooms pass isTimeline, which is true only when the
                // screen was opened from the Timeline source. Scheduled rooms pass isMeHost
                // instead and pick the factory by state kind: a Scheduled room in PerformingAction
                // becomes PerformingActionRoomState, and one in Ideal becomes IdealRoomState.
                when (val room = state.room) {
                    is GroupTalkRoom.Ongoing -> UiState.Loaded.Ideal(
                        uiState = RoomDetailState2.FinishedRoomState.Ongoing
                            .create(
                                room = room,
                                residenceStateMaster = state.residenceStateMaster,
                                action = state.resolveAction(me),
                                isSubActionButtonAvailable = args.source == GroupTalkDetailTransitionSource.Timeline,
                            ),
                        me = me,
                    )
                    is GroupTalkRoom.Closed -> UiState.Loaded.Ideal(
                        uiState = RoomDetailState2.FinishedRoomState.Closed
                            .create(
                                room = room,
                                residenceStateMaster = state.residenceStateMaster,
                                action = state.resolveAction(me),
                                isSubActionButtonAvailable = args.source == GroupTalkDetailTransitionSource.Timeline,
                            ),
                        me = me,
                    )
                    is GroupTalkRoom.Waiting -> UiState.Loaded.Ideal(
                        uiState = RoomDetailState2.UpcomingRoomState.Waiting.create(
                            room = room,
                            residenceStateMaster = state.residenceStateMaster,
                            action = state.resolveAction(me),
                            isSubActionButtonAvailable = args.source == GroupTalkDetailTransitionSource.Timeline,
                        ),
                        me = me,
                    )
                    is GroupTalkRoom.Scheduled -> when (state) {
                        is RoomDetailState.StateBase.PerformingAction -> UiState.Loaded.Ideal(
                            uiState = RoomDetailState2.UpcomingRoomState.ScheduledRoomState.PerformingAction
                                .create(
                                    room = room,
                                    residenceStateMaster = state.residenceStateMaster,
                                    action = state.resolveAction(me),
                                    isSubActionButtonAvailable = room.isOpenedBy(me),
                                ),
                            me = me,
                        )
                        is RoomDetailState.StateBase.Ideal -> UiState.Loaded.Ideal(
                            uiState = RoomDetailState2.UpcomingRoomState.ScheduledRoomState.Ideal
                                .create(
                                    room = room,
                                    residenceStateMaster = state.residenceStateMaster,
                                    action = state.resolveAction(me),
                                    isSubActionButtonAvailable = room.isOpenedBy(me),
                                ),
                            me = me,
                        )
                    }
                }
            }
        }
    }
        .asLiveData()

    // Dispatches the load action keyed by the transition source, not by room id. The periodic loop
    // is its only caller.
    private fun loadRoom() {
        val source = args.source
        launchAction(viewModelCoroutineScope, actionCreator.refresh(source))
    }

    // Reloads the room every REFRESH_INTERVAL while the scope is active
    private fun startRefreshInterval() {
        refreshJob?.cancel()
        // Cancelling the job makes delay throw cancellation and isActive false, which ends the
        // loop after at most one pending wait.
        refreshJob = viewModelCoroutineScope.launch {
            while (isActive) {
                delay(REFRESH_INTERVAL)
                loadRoom()
            }
        }
    }

    // Used only from onStartFinished, when the screen was opened with a sharing code.
    private fun loadRoomById(sharingCode: String) {
        launchAction(viewModelCoroutineScope, actionCreator.handleInvitation(sharingCode))
    }

    // asLiveData collects the combined flow only while the LiveData has active observers.
    val uiState: LiveData<UiState>
        get() = uiStateLiveData

    // Invokes the ScreenObserver implementation explicitly rather than the one from another
    // supertype.
    override fun onDisposed() {
        super<ScreenObserver>.onDisposed()
    }

    fun retry() {
        reload()

    }

    // retry, onRetryClick and onReloadClick all route here, so they dispatch the same reload
    // action.
    fun reload() {
        launchAction(viewModelCoroutineScope, actionCreator.refresh(args.source))
    }

    fun onInfoSelected(info: RoomDetailState2.AttendeeInfo) {
        launchAction(viewModelCoroutineScope, actionCreator.openAttendeeProfile(info))
    }

    override fun onResumed() {
        launchAction(viewModelCoroutineScope, actionCreator.exchangePairsPointForGroupTalk())
    }

    fun openInvitation() {
        launchAction(viewModelCoroutineScope, actionCreator.invite())
    }

    fun onDetailsClick() {
        launchAction(viewModelCoroutineScope, actionCreator.invokeClickAction())
    }

    fun onRetryClick() {
        reload()
    }

    fun onReloadClick() {
        reload()
    }

    // Reads currentState at tap time. Empty ignores the tap, while any loaded state joins its room
    // whatever the room's kind.
    fun onPrimaryAction() {
        when (val state = currentState) {
            RoomDetailState.Empty -> Unit
            is RoomDetailState.StateBase -> joinRoom(state.room)
        }
    }

    fun joinRoom(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.join(room, false))
    }

    fun openRoomEdit(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.updateRoom(room))
    }

    fun shareRoom(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.invite())
    }

    // A successful purchase dispatches the onResume action so the screen's state reflects the new
    // balance. A failure is logged and shown as the default toast, unless it is a BillingException
    // flagged as user-cancelled: cancelling the dialog stays silent, while a network error shows
    // the toast.
    override fun onPurchasePoint(activity: FragmentActivity, target: PurchaseTarget) {
        viewModelCoroutineScope.launch {
            val result = billingHandler.launchBillingFlow(activity, target)
            if (result.isSuccess) {
                launchAction(viewModelCoroutineScope, actionCreator.exchangePairsPointForGroupTalk())
            }

            result.exceptionOrNull()?.let { e ->
                if (e !is BillingException || !e.isUserCanceled) {
                    Logger.d(e)
                    postNotify(Action2.ShowToast(UserNotice.DefaultMessage))
                }
            }
        }
    }

    // invokeOnCompletion calls onStartFinished when the start action's job ends, whether normally,
    // with an error or by cancellation, unless the screen has stopped or restarted since. The
    // periodic jobs therefore start only after the initial room load has finished.
    override fun onStart(owner: LifecycleHolder) {
        val job = dispatch(viewModelCoroutineScope, actionCreator.initialize(args.roomId, args.source))
        pendingStartLoad = job
        job.invokeOnCompletion { error -> if (pendingStartLoad === job) { pendingStartLoad = null; onStartFinished(error) } }
    }

    // Cancels the periodic jobs before delegating to the LifecycleCallbacks implementation, so no
    // refresh or reload is dispatched after the screen stops.
    override fun onStop(owner: LifecycleHolder) {
        pendingStartLoad = null
        startJob?.cancel()
        startJob = null

        refreshJob?.cancel()
        refreshJob = null

        super<LifecycleCallbacks>.onStop(owner)
    }

    fun onRoomReturn(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.join(room, true))
    }

    fun onRoomStart(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.open(room))
    }

    // The detail sheet's register, cancel and delete buttons.
    fun reserve(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.register(room.id))
    }

    fun cancelReservation(room: GroupTalkRoom) {
        launchAction(viewModelCoroutineScope, actionCreator.unregister(room.id))
    }

    fun deleteRoom() {
        launchAction(viewModelCoroutineScope, actionCreator.delete())
    }

    // Observes the supplied lifecycle (the sheet's view), whose start and stop run onStart and onStop.
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }
}
