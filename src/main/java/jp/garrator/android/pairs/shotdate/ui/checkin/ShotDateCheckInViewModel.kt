/*
 * A view model for a timed check-in screen. On creation it asks the check-in use case whether
 * check-in is possible and turns the answer into Ready, Canceled or Idle content. While the screen
 * is resumed, a countdown coroutine refreshes the remaining time in the Ready content. When the
 * time runs out, it switches the screen to Canceled content. User actions turn isLoading on around
 * a use-case call and report results as events on eventChannel. Every state write goes through a
 * compare-and-set loop on stateHolder, so coroutines running at the same time cannot overwrite
 * each other's updates.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigKey
import jp.garrator.android.pairs.core.main.legacy.android.app.ConfigValue
import jp.garrator.android.pairs.shotdate.domain.ShotDateOverTimeException
import jp.garrator.android.pairs.shotdate.domain.ShotDateTooMuchWaitingException
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateBoxUseCase
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateCallUseCase
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateCheckInUseCase
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.Canceled as CanceledContent
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.FinishedContent
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.IdleContent
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.Ready as ReadyContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import unnamed.AlreadyInGroupTalk
import unnamed.CallPermissionChecker
import unnamed.CallUnavailable
import unnamed.NoOp
import unnamed.CheckInEvent
import unnamed.CheckInFailed
import unnamed.CloseScreen
import unnamed.FlowSource
import unnamed.GotoVoiceChat
import unnamed.GraphShotDateCheckInArgs
import unnamed.GroupTalkServiceHandler
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Logger4
import unnamed.NtpClockRepository
import unnamed.OpenTicketConsumption
import unnamed.OpenPermission
import unnamed.OverTimeError
import unnamed.ShotDateCheckInAvailable
import unnamed.SharedFlowFactory
import unnamed.TooMuchWaitingError
import unnamed.ViewModelFactory
import unnamed.getViewModelCoroutineScope
import unnamed.toRemainingTime

/**
 * Implementing LifecycleCallbacks lets onPause and onResume stop and start the countdown job.
 */
class ShotDateCheckInViewModel constructor(
    application: Application,
    private val savedStateHandle: SavedStateHandle,
    private val callUseCase: ShotDateCallUseCase,
    private val checkInUseCase: ShotDateCheckInUseCase,
    private val boxUseCase: ShotDateBoxUseCase,
    private val groupTalkServiceHandler: GroupTalkServiceHandler,
    private val clockRepository: NtpClockRepository,
    private val firebaseRepository: FlowSource,
) :
    AndroidViewModel(application), LifecycleCallbacks {

    interface Factory :
        ViewModelFactory<ShotDateCheckInViewModel>

    /**
     * These args are read once and reused in every method: themeName for the Canceled and Ready
     * content, boxId for the check-in and cancel calls, themeBackground for the loaded state.
     */
    private val args = GraphShotDateCheckInArgs.fromSavedStateHandle(savedStateHandle)

    /**
     * The screen starts as FinishedContent with an empty background until loadInternal replaces
     * the whole state. The countdown leaves FinishedContent untouched.
     */
    private val stateHolder: MutableStateFlow<ShotDateCheckInUiState> =
        MutableStateFlow(
            ShotDateCheckInUiState(
                isLoading = false,
                content = FinishedContent,
                themeBackground = Uri.EMPTY
            )
        )
    private val state: StateFlow<ShotDateCheckInUiState> = stateHolder.asStateFlow()

    private val eventChannel = SharedFlowFactory.create<CheckInEvent>()

    private val events: SharedFlow<CheckInEvent> = eventChannel.asSharedFlow()

    // Retries until the new state is stored without a concurrent change in between.
    private fun updateState(
        block: ShotDateCheckInUiState.() -> ShotDateCheckInUiState
    ) {
        stateHolder.apply {
            while (true) {
                val oldValue = value
                // The block can run more than once if another writer gets in between, so it must
                // only build a new value and do nothing else.
                val newValue = oldValue.block()
                if (compareAndSet(oldValue, newValue)) {
                    break
                }
            }
        }
    }

    /**
     * isLoading is set before the coroutine starts, so the UI shows loading before the ticket
     * request begins. Loading is cleared on both success and failure.
     */
    fun openConfirmCheckIn() {
        updateState { copy(isLoading = true) }
        getViewModelCoroutineScope().launch {
            callUseCase.getTicket()
                .onSuccess { ticket ->
                    // A free call left, or else a paid ticket, lets the user check in (the
                    // confirmation says which one is used); with neither the call is unavailable.
                    if (ticket.remainingCount > 0 || ticket.paidCount > 0) {
                        eventChannel.emit(
                            OpenTicketConsumption(
                                freeCheckIn = ticket.remainingCount > 0,
                                ticketCount = ticket.paidCount
                            )
                        )
                    } else {
                        eventChannel.emit(CallUnavailable)
                    }
                    updateState { copy(isLoading = false) }
                }.onFailure {
                    Logger4.d(it)
                    updateState { copy(isLoading = false) }
                }
        }
    }

    private fun openPermission() {
        getViewModelCoroutineScope().launch {
            eventChannel.emit(OpenPermission)
        }
    }

    private fun openPermissionOrConfirmCheckIn() {
        // Only the first emission of the config flow is used. If the key is missing or its value
        // is not a BooleanValue, filterIsInstance drops it, and neither the permission screen nor
        // the confirm screen opens.
        firebaseRepository.eventsFlow
            .take(1)
            .map {
                it.values[ConfigKey.ShotDateAskPermissionBeforeCheckIn]
            }
            .filterIsInstance<ConfigValue.BooleanValue>()
            .onEach {
                if (it.value()) {
                    openPermission()
                } else {
                    openConfirmCheckIn()
                }
            }
            .launchIn(getViewModelCoroutineScope())
    }

    /**
     * Holds the running countdown. onResume replaces it and onPause clears it, so at most one
     * countdown runs at a time.
     */
    private var job: Job? = null

    // Refreshes the remaining time once a second.
    private fun createCountDownJob() = getViewModelCoroutineScope().launch {
        while (isActive) {
            stateHolder.apply {
                // This repeats updateState's compare-and-set loop inline because some branches
                // also cancel the coroutine.
                while (true) {
                    val oldValue = value
                    var newValue = oldValue
                    when (val content = oldValue.content) {
                        is ReadyContent -> {
                            val time = content.endAt.toRemainingTime(clockRepository)
                            if (time.isAvailable) {
                                newValue =
                                    oldValue.copy(
                                        content = content.copy(
                                            remainingMinutes = time.remainingMinutes,
                                            remainingSeconds = time.remainingSeconds
                                        )
                                    )
                            } else {
                                // cancel() here acts on the launched coroutine's scope and does
                                // not stop it at once. The compare-and-set below still stores
                                // CanceledContent. After that, delay throws because the job is
                                // cancelled and the loop ends.
                                cancel()
                                newValue = oldValue.copy(
                                    content = CanceledContent(
                                        themeName = args.themeName
                                    )
                                )
                            }
                        }
                        is CanceledContent, is IdleContent -> {
                            // Canceled or Idle content stops the countdown without changing the
                            // state. newValue equals oldValue, so the compare-and-set succeeds
                            // unless another writer changed the state in between.
                            cancel()
                        }
                        else -> {}
                    }
                    // If another coroutine, such as loadInternal, changed the state in between,
                    // the remaining time is worked out again from the new value.
                    if (compareAndSet(oldValue, newValue)) {
                        break
                    }
                }
            }
            delay(1.seconds)
        }
    }

    init {
        loadInternal()
    }

    /**
     * Availability is mapped to content. For example, a ReadyCheckIn whose endAt has already
     * passed becomes CanceledContent. Any availability that is neither Ready nor Canceled becomes
     * IdleContent, and a failed request does too.
     */
    private fun loadInternal() {
        getViewModelCoroutineScope().launch {
            updateState { copy(isLoading = true) }
            checkInUseCase.getCheckInAvailability()
                .onSuccess { availability ->
                    val content = when (availability) {
                        is ShotDateCheckInAvailable -> {
                            val time = availability.endAt.toRemainingTime(clockRepository)
                            if (time.isAvailable) {
                                ReadyContent(
                                    themeName = args.themeName,
                                    boxId = availability.boxId,
                                    selectedMinAge = args.selectedMinAge,
                                    selectedMaxAge = args.selectedMaxAge,
                                    iconUri = availability.meIcon,
                                    remainingMinutes = time.remainingMinutes,
                                    remainingSeconds = time.remainingSeconds,
                                    endAt = availability.endAt
                                )
                            } else {
                                CanceledContent(themeName = args.themeName)
                            }
                        }
                        is NoOp -> {
                            CanceledContent(themeName = args.themeName)
                        }
                        else -> {
                            IdleContent
                        }
                    }
                    // The whole state is replaced rather than copied, so isLoading, the content
                    // and the background from args are set together.
                    updateState {
                        ShotDateCheckInUiState(false, content, args.themeBackground)
                    }
                }.onFailure {
                    Logger4.d(it)
                    updateState {
                        ShotDateCheckInUiState(false, IdleContent, args.themeBackground)
                    }
                }
        }
    }

    /**
     * Marks the cancellation as read, then clears loading and asks the screen to close. On failure
     * it only clears loading.
     */
    fun readCanceled() {
        getViewModelCoroutineScope().launch {
            updateState { copy(isLoading = true) }
            checkInUseCase.readCanceled()
                .onSuccess {
                    updateState { copy(isLoading = false) }
                    eventChannel.emit(CloseScreen)
                }.onFailure {
                    Logger4.d(it)
                    updateState { copy(isLoading = false) }
                }
        }
    }

    /**
     * The countdown is not restarted here. If it had stopped on Idle or Canceled content, a new
     * ReadyContent is counted down only after the next onResume.
     */
    fun reload() {
        loadInternal()
    }

    override fun onPause(owner: LifecycleHolder) {
        job?.cancel()
        job = null
        super.onPause(owner)
    }

    /**
     * Any earlier job is cancelled before a new one starts, so a resume without a pause in between
     * still leaves a single countdown.
     */
    override fun onResume(owner: LifecycleHolder) {
        super.onResume(owner)
        job?.cancel()
        job = null
        job = createCountDownJob()
    }

    /**
     * Same pattern as readCanceled, but it cancels waiting for the box in args and closes the
     * screen on success.
     */
    fun cancelWaiting() {
        updateState { copy(isLoading = true) }
        getViewModelCoroutineScope().launch {
            boxUseCase.cancelBoxWaiting(args.boxId)
                .onSuccess {
                    updateState { copy(isLoading = false) }
                    eventChannel.emit(CloseScreen)
                }.onFailure {
                    Logger4.d(it)
                    updateState { copy(isLoading = false) }
                }
        }
    }

    /**
     * Each outcome sends exactly one event and then clears isLoading. The two known exception
     * types carry their errorMessage into the event, and any other failure sends CheckInFailed.
     */
    fun checkIn() {
        updateState { copy(isLoading = true) }
        getViewModelCoroutineScope().launch {
            // The request starts 100 ms after isLoading becomes true.
            delay(100.milliseconds)
            checkInUseCase.checkIn(args.boxId)
                .onSuccess {
                    eventChannel.emit(GotoVoiceChat(args.boxId))
                    updateState { copy(isLoading = false) }
                }.onFailure {
                    Logger4.d(it)
                    when (it) {
                        is ShotDateTooMuchWaitingException -> {
                            eventChannel.emit(TooMuchWaitingError(it.errorMessage))
                            updateState { copy(isLoading = false) }
                        }
                        is ShotDateOverTimeException -> {
                            eventChannel.emit(OverTimeError(it.errorMessage))
                            updateState { copy(isLoading = false) }
                        }
                        else -> {
                            eventChannel.emit(
                                CheckInFailed
                            )
                            updateState { copy(isLoading = false) }
                        }
                    }
                }
        }
    }

    fun getEvents(): SharedFlow<CheckInEvent> {
        return events
    }

    fun getState(): StateFlow<ShotDateCheckInUiState> {
        return state
    }

    /**
     * Reads the current state without waiting, which suits callers outside a coroutine.
     */
    fun isLoading(): Boolean {
        return stateHolder.value.isLoading
    }

    fun onSubmitted() {
        submit()
    }

    /**
     * An ongoing group talk sends AlreadyInGroupTalk and stops there. Otherwise, missing audio or
     * Bluetooth permissions let the remote config choose between the permission screen and the
     * confirm flow. With both permissions granted, the confirm flow opens directly.
     */
    fun submit() {
        if (groupTalkServiceHandler.isBusy()) {
            getViewModelCoroutineScope().launch {
                eventChannel.emit(AlreadyInGroupTalk)
            }
        } else {
            if (!CallPermissionChecker.hasAudioAndBluetoothPermissions(
                    getApplication()
                )
            ) {
                openPermissionOrConfirmCheckIn()
            } else {
                openConfirmCheckIn()
            }
        }
    }
}
