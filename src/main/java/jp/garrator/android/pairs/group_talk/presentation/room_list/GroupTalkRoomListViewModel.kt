/*
 * Drives the group talk room list screen: it loads ongoing, waiting and scheduled rooms, ticket
 * stocks and free starts, and combines them with a per-second tick of the reaction paid status
 * into one ui state flow. One-off navigation and notices go out through a separate event flow that
 * the screen collects. A full refresh runs on lifecycle start or on demand, with three loads in
 * parallel, while choosing a date reloads only the schedule and cancels any earlier date request.
 * Starting a talk first checks the account, then asks the ticket helper what to do with the
 * current ticket count. bindLifecycle must be called so the tick loop runs.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository
import jp.garrator.android.pairs.group_talk.minimized.domain.GroupTalkMinimizedRepository
import jp.garrator.android.pairs.group_talk.minimized.value.GroupTalkMinimizedState
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.ActionBarUiState
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkActionBarItem
import jp.garrator.android.pairs.group_talk.presentation.room_list.action_bar.GroupTalkStockItem
import jp.garrator.android.pairs.group_talk.presentation.tickets.GroupTalkTicketActionCreatorHelper
import jp.garrator.android.pairs.group_talk.presentation.tickets.TicketAction
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.value.BillingException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.GroupTalkRoomSummary
import unnamed.RoomUseCase
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.ScreenObserver
import unnamed.WebViewUrls
import unnamed.Logger
import unnamed.MeRepository
import unnamed.PairsStoreGateway
import unnamed.ReactionTimeUiStates
import unnamed.StringResources2
import unnamed.TalkAppointmentCount
import unnamed.UserNotice
import unnamed.isNetworkError
import unnamed.toImmutableList
import unnamed.viewModelCoroutineScope

/**
 * Keeps several small state flows that are written separately by the refresh, date selection,
 * purchase and tick paths. uiState is the only combined view of them.
 */
class GroupTalkRoomListViewModel(
        private val billingHandler: BillingHandler,
        private val groupTalkMinimizedRepository: GroupTalkMinimizedRepository,
        private val groupTalkRepository: GroupTalkRepository,
        private val groupTalkUseCase: RoomUseCase,
        private val pairsStoreUseCase: PairsStoreGateway,
        private val meRepository: MeRepository,
        private val ticketHelper: GroupTalkTicketActionCreatorHelper,
        private val webViewUrlProvider: WebViewUrls,
        private val inAppRepository: InAppMessageRepository,
) : BaseViewModel(), LifecycleCallbacks, ScreenObserver {
    /**
     * The running date request. Both a new date selection and a full refresh cancel it, so an
     * older schedule request stops before it can write over newer state.
     */
    private var refreshJob: Job? = null

    /**
     * Has no replay and no buffer. An event emitted while nothing collects is dropped, and while a
     * collector is present emit suspends until the event is taken, so every emit runs inside a
     * launched coroutine.
     */
    private val _events = MutableSharedFlow<RoomListEvent>()
    val eventFlow = _events.asSharedFlow()

    /**
     * Starts in loading. refreshTop turns an error back into loading, and markRoomListError only
     * turns loading into error, so a list that is already shown is never replaced by an error.
     */
    private val roomListState =
            MutableStateFlow<RoomListState>(RoomListState.RoomListLoadingState)
    private val actionBarState = MutableStateFlow(ActionBarUiState())
    private val reactionPaidStatus =
            MutableStateFlow<GroupTalkReactionPaidStatus>(GroupTalkReactionPaidStatus.NotPaid)
    /**
     * distinctUntilChanged stops a tick whose status maps to an equal view state from emitting
     * again.
     */
    private val reactionPaidStatusFlow =
            reactionPaidStatus.map(ReactionTimeUiStates.ViewState::from).distinctUntilChanged()
    private val reactionRemainingTimeState =
            MutableStateFlow(TalkAppointmentCount())
    private val stockState =
            MutableStateFlow(ReactionTimeUiStates.LoadedViewState())
    /**
     * Set to true only by a manual refresh over an already loaded list, and cleared when any
     * refresh run ends.
     */
    private val isRefreshing = MutableStateFlow(false)

    /**
     * WhileSubscribed(5000) keeps the combined upstream alive for five seconds after the last
     * collector leaves, so a short gap such as a configuration change does not restart it.
     * Collectors see the default ReactionTimeUiStates until the first combination arrives.
     */
    val uiState =
            combineTuple(
                            actionBarState,
                            reactionPaidStatusFlow,
                            reactionRemainingTimeState,
                            stockState,
                            roomListState,
                            isRefreshing,
                    )
                    .map { (
                            actionBarState,
                            reactionPaidStatus,
                            reactionRemainingTimeState,
                            stockState,
                            roomListState,
                            isRefreshing,
                    ) ->
                        ReactionTimeUiStates(
                                actionBarState,
                                reactionPaidStatus,
                                reactionRemainingTimeState,
                                stockState,
                                roomListState,
                                isRefreshing,
                        )
                    }
                    .stateIn(
                            viewModelCoroutineScope,
                            SharingStarted.WhileSubscribed(5000),
                            ReactionTimeUiStates()
                    )

    /**
     * Returns the repository's flow directly. It is not part of uiState.
     */
    fun getMinimizedState() = groupTalkMinimizedRepository.observeState()

    /**
     * The tick loop started here runs only while the given lifecycle is at least STARTED.
     */
    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        setupTicks(lifecycle)
    }

    /**
     * Removes only the HostMotivation tooltip. The next call to updateRoomState can set it again
     * when the room data still asks for it.
     */
    fun clearHostMotivation() {
        actionBarState.update { it.withTooltip(GroupTalkActionBarItem.HostMotivation, null) }
    }

    /**
     * Emits the same event as onClickRoom.
     */
    fun navigateToTalk(id: GroupTalkRoom.ID) {
        viewModelCoroutineScope.launch {
            _events.emit(RoomListEvent.OpenRoomDetails(id))
        }
    }

    fun onClickedGroupTalkMinimized(state: GroupTalkMinimizedState.RoomState) {
        viewModelCoroutineScope.launch {
            _events.emit(RoomListEvent.ShowGroupTalkOngoing(state))
        }
    }

    /**
     * Fetches Me and stops if checkAccountStatus fails. Otherwise it reads the talk ticket count
     * from the action bar state and lets the ticket helper decide. Proceed emits GroupTalkStarted,
     * Notify forwards the helper's notification, and None does nothing. A failure to fetch Me only
     * logs, and only when it is a network error.
     */
    fun onCreateGroupTalkClicked() {
        viewModelCoroutineScope.launch {
            meRepository
                    .getMe()
                    .onSuccess { me ->
                        if (!checkAccountStatus(me)) {
                            // Leaves the whole coroutine. checkAccountStatus has already emitted
                            // the event that explains why.
                            return@launch
                        }
                        // This count is the last value written by refreshStocks or
                        // exchangePairsPointForGroupTalk.
                        val stockCount = actionBarState.value.getStockBalance(GroupTalkStockItem.TalkTicket)
                        val action = ticketHelper.checkTalkTicketBalance(
                                DirectPurchaseLogInfo.GroupTalkTicket(),
                                me,
                                GroupTalkTicketActionCreatorHelper.ActionType.Start,
                                stockCount,
                        )
                        when (action) {
                            is GroupTalkTicketActionCreatorHelper.ActionResult.SufficientBalance -> {
                                _events.emit(
                                        RoomListEvent.GroupTalkStarted
                                )
                            }
                            is GroupTalkTicketActionCreatorHelper.ActionResult.Notification -> {
                                _events.emit(RoomListEvent.TicketNotification(action.notification))
                            }
                            is GroupTalkTicketActionCreatorHelper.ActionResult.SuccessExtend -> {
                                error("GroupTalk shouldn't be extended here")
                            }
                            is GroupTalkTicketActionCreatorHelper.ActionResult.Failure -> Unit
                        }
                    }
                    .onFailure {
                        if (it.isNetworkError()) {
                            Logger.d(it)
                        }
                    }
        }
    }

    /**
     * All three entry points rerun the full flow, including the account check and the fetch of Me.
     */
    fun onCreateGroupTalkResumed() = onCreateGroupTalkClicked()
    fun onCreateGroupTalkRetried() = onCreateGroupTalkClicked()
    fun onCreateGroupTalkTapped() = onCreateGroupTalkClicked()

    /**
     * Does nothing unless the list has loaded. onSelectDate skips a date whose schedule already
     * loaded successfully, so this only sends a new request when the current schedule is loading
     * or failed.
     */
    fun reloadSelectedDate() {
        (roomListState.value as? RoomListState.RoomListSuccessState)?.schedule?.schedule?.let {
            onSelectDate(it)
        }
    }

    fun onSelectDate(date: LocalDate) {
        refreshJob?.cancel()
        // Runs as refreshJob so that the next selection or refresh can cancel it.
        refreshJob = viewModelCoroutineScope.launch {
            // A date chosen before the list has loaded is ignored.
            val value = roomListState.value as? RoomListState.RoomListSuccessState ?: return@launch
            // Past dates are clamped to today.
            val requestedDate = if (date < LocalDate.now()) LocalDate.now() else date
            val currentSchedule = value.schedule
            // Example: if the schedule for the 12th has loaded and the 12th is chosen again, no
            // request is sent. A schedule for that date that is still loading or failed is
            // requested again.
            if (currentSchedule is RoomListState.ScheduleState.ScheduleSuccessState && currentSchedule.schedule == requestedDate) {
                return@launch
            }
            // Only the schedule part switches to loading, with the requested date, so the ongoing
            // and waiting sections stay visible.
            roomListState.value = value.copy(
                    scheduledTalks = RoomListState.ScheduleState.ScheduleLoadingState(requestedDate)
            )

            val result = groupTalkUseCase.getRoomListTopScheduled(requestedDate)
            // The paid status, appointment count and tooltip are refreshed from this response even
            // if building the schedule below fails.
            result.onSuccess { updateRoomState(it) }
            // mapCatching turns a failed fetch of Me into a failure, so either failure ends up as
            // the error state in getOrElse.
            val schedule = result.mapCatching { response ->
                val me = meRepository.getMe().getOrThrow()
                RoomListState.ScheduleState.ScheduleSuccessState(
                        response.scheduled.map {
                            GroupTalkRoomSummary.Scheduled.create(
                                    it,
                                    me,
                            )
                        }.toImmutableList(),
                        requestedDate,
                )
            }.getOrElse {
                if (it.isNetworkError()) {
                    Logger.d(it)
                }
                // The error state keeps the requested date, which lets reloadSelectedDate retry
                // the same day.
                RoomListState.ScheduleState.ScheduleErrorState(requestedDate)
            }
            // The schedule is written only if the list is still in the success state. If the state
            // changed while the request was running, it is kept.
            roomListState.update { roomListState ->
                if (roomListState is RoomListState.RoomListSuccessState) {
                    return@update roomListState.copy(scheduledTalks = schedule)
                }
                return@update roomListState
            }
        }
    }

    fun navigateToTalkList(type: GroupTalkRoom.Type) {
        viewModelCoroutineScope.launch {
            _events.emit(RoomListEvent.NavigateToTalkList(type))
        }
    }

    fun onClickRoom(id: GroupTalkRoom.ID) {
        viewModelCoroutineScope.launch {
            _events.emit(RoomListEvent.OpenRoomDetails(id))
        }
    }

    fun navigateToAppointmentsAndTalk(id: GroupTalkRoom.ID, sharingCode: String?) {
        viewModelCoroutineScope.launch {
            _events.emit(
                    RoomListEvent.NavigateToAppointmentListAndRoomDetails(
                            id,
                            sharingCode
                    )
            )
        }
    }

    fun navigateToAppointments() {
        viewModelCoroutineScope.launch { _events.emit(RoomListEvent.NavigateToAppointments) }
    }

    /**
     * HostMotivation clears its tooltip, then emits ShowNothing (the handler opens the user's ratings); Search emits
     * Idle (the handler opens the search), as HandleActionBarItem.kt has it.
     */
    fun handleActionBarItem(item: GroupTalkActionBarItem) {
        viewModelCoroutineScope.launch {
            when (item) {
                GroupTalkActionBarItem.HostMotivation -> {
                    clearHostMotivation()
                    _events.emit(RoomListEvent.ShowNothing)
                }
                GroupTalkActionBarItem.Search -> _events.emit(RoomListEvent.Idle)
            }
        }
    }

    fun handleStockItem(item: GroupTalkStockItem) {
        viewModelCoroutineScope.launch {
            // The when covers every stock item, so adding one fails to compile until it is mapped
            // to a store page.
            val urlType =
                    when (item) {
                        GroupTalkStockItem.TalkTicket -> PairsStoreSpecificUrlType.GROUP_TALK_TICKET
                        GroupTalkStockItem.ReactionTicket -> {
                            PairsStoreSpecificUrlType.REACTION
                        }
                    }
            _events.emit(
                    RoomListEvent.NavigateToPairsStore(
                            PageViewLogSourceKey.GROUP_TALK,
                            urlType,
                    )
            )
        }
    }

    /**
     * Loads the rooms for the selected date, or for today when the selection is in the past or missing.
     */
    private suspend fun refreshTop() {
        // Only an error becomes loading. A success state is kept, so its rooms stay visible while
        // the refresh runs.
        roomListState.update { if (it is RoomListState.RoomListErrorState) RoomListState.RoomListLoadingState else it }
        // Example: with the 20th selected and today the 15th, the 20th is reloaded. With the 10th
        // selected, today is loaded. Without a loaded list, today is loaded.
        val date = (roomListState.value as? RoomListState.RoomListSuccessState)?.schedule?.schedule?.let {
            if (it < LocalDate.now()) LocalDate.now() else it
        } ?: LocalDate.now()
        // On failure this marks the error and returns. Since markRoomListError changes only the
        // loading state, a list already shown keeps its old contents.
        val roomListState = groupTalkUseCase.getRoomListTopAllSections(date).onFailure {
            markRoomListError(it)
        }.getOrNull() ?: return
        val me = meRepository.getMe().onFailure { markRoomListError(it) }
                .getOrNull() ?: return

        // All three sections are built with the same Me. The schedule is marked loaded for the
        // date computed above.
        val items = RoomListState.RoomListSuccessState(
                roomListState.ongoing.map {
                    GroupTalkRoomSummary.Ongoing.create(
                            it,
                            me,
                    )
                }.toImmutableList(),
                roomListState.waiting.map {
                    GroupTalkRoomSummary.Waiting.create(
                            it,
                            me,
                    )
                }.toImmutableList(),
                RoomListState.ScheduleState.ScheduleSuccessState(
                        roomListState.scheduled.map {
                            GroupTalkRoomSummary.Scheduled.create(
                                    it,
                                    me,
                            )
                        }.toImmutableList(),
                        date,
                ),
        )
        // Replaces the whole list state, including any schedule that a date selection wrote
        // earlier.
        this.roomListState.value = items

        updateRoomState(roomListState)
    }

    /**
     * Changes only the loading state to the error state, and logs only network errors. Other
     * failures are not logged.
     */
    private fun markRoomListError(it: Throwable) {
        roomListState.update { currentValue ->
            if (currentValue is RoomListState.RoomListLoadingState) {
                RoomListState.RoomListErrorState
            } else {
                currentValue
            }
        }
        if (it.isNetworkError()) {
            Logger.d(it)
        }
    }

    /**
     * The title is passed as a value from StringResources2, and the address comes from the
     * injected provider.
     */
    fun openHelpPage() {
        viewModelCoroutineScope.launch {
            _events.emit(
                    RoomListEvent.NavigateToUrl(
                            StringResources2.group_talk_help_title,
                            webViewUrlProvider.helpTop(),
                    )
            )
        }
    }

    private suspend fun refreshFreeStarts() {
        // On failure the state is reset to a default LoadedViewState rather than kept, so earlier
        // free starts are cleared.
        stockState.value = groupTalkRepository.getUserState()
                .map { ReactionTimeUiStates.LoadedViewState(it) }
                .getOrElse {
                    if (it.isNetworkError()) {
                        Logger.d(it)
                    }
                    ReactionTimeUiStates.LoadedViewState()
                }
    }

    private suspend fun refreshStocks() {
        // On success both ticket counts are written in one update. On failure the earlier counts
        // stay.
        pairsStoreUseCase.fetchStoreItemStocks()
                .onSuccess { stocks ->
                    actionBarState.update { actionBarState ->
                        actionBarState.withTickets(
                                stocks.stocks.groupTalkTicket,
                                stocks.stocks.groupTalkEffectTicket,
                        )
                    }
                }
                .onFailure {
                    if (it.isNetworkError()) {
                        Logger.d(it)
                    }
                }
    }

    /**
     * Called after both a full refresh and a date load. The tooltip is set to NewUserRating when
     * the response asks for it and cleared otherwise.
     */
    private fun updateRoomState(currentRoomStatus: GroupTalkStatus) {
        reactionPaidStatus.value = currentRoomStatus.reactionPaidStatus
        reactionRemainingTimeState.value = TalkAppointmentCount(currentRoomStatus.appointmentCount)
        actionBarState.update {
            it.withTooltip(
                    GroupTalkActionBarItem.HostMotivation,
                    if (currentRoomStatus.hasNewRating) GroupTalkActionBarItem.Tooltip.NewUserRating else null
            )
        }
    }

    private fun tickReactionPaidStatus() {
        // Only a Paid status advances. NotPaid is returned unchanged, so the flow does not change.
        reactionPaidStatus.update { status ->
            when (status) {
                GroupTalkReactionPaidStatus.NotPaid -> status
                is GroupTalkReactionPaidStatus.Paid -> status.withRemainingTime()
            }
        }
    }

    private fun setupTicks(lifecycle: Lifecycle) {
        startReactionRemainingTimeTick(lifecycle)
    }

    /**
     * repeatOnLifecycle cancels the loop when the lifecycle drops below STARTED and starts it
     * again on return, so no ticks happen while stopped. Each pass waits one second before its
     * tick.
     */
    private fun startReactionRemainingTimeTick(lifecycle: Lifecycle) {
        viewModelCoroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    delay(1_000)
                    tickReactionPaidStatus()
                }
            }
        }
    }

    /**
     * An automatic refresh: it never sets isRefreshing.
     */
    override fun onStart(owner: LifecycleHolder) {
        viewModelCoroutineScope.launch {
            runRefresh(false)
        }
    }

    /**
     * Stocks are fetched on every resume. On start, runRefresh fetches them as well.
     */
    override fun onResume(owner: LifecycleHolder) {
        viewModelCoroutineScope.launch {
            refreshStocks()
        }
    }

    override fun onResumed() {
        viewModelCoroutineScope.launch {
            exchangePairsPointForGroupTalk()
        }
    }

    /**
     * The guard blocks only while isRefreshing is true, which only a manual refresh over a loaded
     * list sets. Example: a second manual pull during such a refresh returns at once, while
     * automatic refreshes can overlap.
     */
    private suspend fun runRefresh(manual: Boolean) {
        coroutineScope {
            if (isRefreshing.value) return@coroutineScope
            // Cancels any date request so its schedule cannot overwrite the one refreshTop writes.
            refreshJob?.cancel()
            if (roomListState.value is RoomListState.RoomListSuccessState && manual) {
                isRefreshing.value = true
            }
            // The three loads run at once as children of this scope. Each one handles its own
            // failures, so awaitAll returns after all three finish and the flag is then cleared.
            val stocks = async { refreshStocks() }
            val freeStarts = async { refreshFreeStarts() }
            val top = async { refreshTop() }
            awaitAll(stocks, freeStarts, top)
            isRefreshing.value = false
        }
    }

    /**
     * On success it writes the new talk ticket count from the result, then emits the result's
     * notification. Failures only log, and only network errors.
     */
    private suspend fun exchangePairsPointForGroupTalk() {
        ticketHelper
                .exchangePairsPointForGroupTalk()
                .onSuccess { result ->
                    actionBarState.update { actionBarState ->
                        actionBarState.withStockBalance(
                                GroupTalkStockItem.TalkTicket,
                                result.talkTicketBalance,
                        )
                    }
                    _events.emit(
                            RoomListEvent.TicketNotification(
                                    result.notification
                            )
                    )
                }
                .onFailure {
                    if (it.isNetworkError()) {
                        Logger.d(it)
                    }
                }
    }

    /**
     * A successful purchase is followed by an exchange for a ticket. A BillingException that
     * reports the user cancelled is ignored. Any other failure is logged and shows a purchase
     * failed toast.
     */
    override fun onPurchasePoint(activity: FragmentActivity, target: PurchaseTarget) {
        viewModelCoroutineScope.launch {
            billingHandler
                    .launchBillingFlow(activity, target)
                    .onSuccess { exchangePairsPointForGroupTalk() }
                    .onFailure {
                        if (it !is BillingException || !it.isUserCanceled) {
                            Logger.d(it)
                            _events.emit(RoomListEvent.ShowToast(UserNotice.PurchaseFailed))
                        }
                    }
        }
    }

    /**
     * manual decides whether the refresh indicator is shown and whether the overlap guard applies.
     */
    fun onRefresh(manual: Boolean) {
        viewModelCoroutineScope.launch {
            runRefresh(manual)
        }
    }

    fun sendScreenEvent() {
        viewModelCoroutineScope.launch {
            inAppRepository.sendScreenEvent(EventScreenName.TALK)
        }
    }

    /**
     * One-off events that the screen collects from eventFlow. Each is sent once to the collectors
     * present when it is emitted.
     */
    sealed class RoomListEvent {
        object Idle : RoomListEvent()
        object GroupTalkStarted : RoomListEvent()
        object ShowGuidelineNotAgreed : RoomListEvent()
        object ShowPrivateModeActive : RoomListEvent()
        object ShowNotVerified : RoomListEvent()
        object ShowVerifying : RoomListEvent()
        data class OpenRoomDetails(val roomId: GroupTalkRoom.ID) : RoomListEvent()

        data class ShowGroupTalkOngoing(
                val state: GroupTalkMinimizedState.RoomState
        ) : RoomListEvent()

        data class ShowGroupTalkWaiting(
                val state: GroupTalkMinimizedState.RoomState,
                val isMeHost: Boolean,
        ) : RoomListEvent()

        data class ShowToast(val toast: UserNotice) : RoomListEvent()
        data class TicketNotification(val notification: TicketAction) : RoomListEvent()
        object ShowNothing : RoomListEvent()
        data class NavigateToTalkList(val type: GroupTalkRoom.Type) : RoomListEvent()
        data class NavigateToPairsStore(val source: PageViewLogSourceKey, val urlType: PairsStoreSpecificUrlType) : RoomListEvent()
        object NavigateToAppointments : RoomListEvent()
        data class NavigateToAppointmentListAndRoomDetails(val roomId: GroupTalkRoom.ID, val sharingCode: String?) : RoomListEvent()
        data class NavigateToUrl(val titleId: Int, val url: String) : RoomListEvent()
    }

    /**
     * The checks run in order: age proof first, then private mode, then guideline agreement. Each
     * failing check emits exactly one event and returns false. The result is true only when all
     * checks pass.
     */
    private suspend fun checkAccountStatus(me: Me): Boolean {
        return when (me.ageProofStatus) {
            AgeProofStatus.NotVerified -> {
                _events.emit(RoomListEvent.ShowNotVerified)
                false
            }
            AgeProofStatus.Verifying -> {
                _events.emit(RoomListEvent.ShowVerifying)
                false
            }
            AgeProofStatus.Verified -> {
                // Both private mode flags must be true to block. Example: privateModeStatus true
                // with privateModeActiveStatus false lets the check continue.
                if (me.privateModeStatus && me.privateModeActiveStatus) {
                    _events.emit(RoomListEvent.ShowPrivateModeActive)
                    false
                } else if (!groupTalkUseCase.getGuidelineStatus().isAccepted) {
                    _events.emit(RoomListEvent.ShowGuidelineNotAgreed)
                    false
                } else {
                    true
                }
            }
        }
    }
}
