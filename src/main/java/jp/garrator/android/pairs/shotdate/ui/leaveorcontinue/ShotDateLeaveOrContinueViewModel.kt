/*
 * Drives the screen where a shot date call can be left or continued. It holds a loading flag plus
 * content in a StateFlow, and sends one-off navigation events through a SharedFlow. Navigation
 * arguments are read once from the SavedStateHandle when the view model is built, so a missing box
 * id makes construction fail. Every lifecycle start reloads the ticket counts through the call use
 * case. Asking to continue fetches call info and maps its status to an event. Each action raises
 * the loading flag before launching its coroutine and clears it when the work finishes.
 */
package jp.garrator.android.pairs.shotdate.ui.leaveorcontinue

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateCallUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import unnamed.BaseViewModel
import unnamed.ENDED
import unnamed.IN_PROGRESS
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Logger
import unnamed.NO_FREE_TICKET
import unnamed.RECONNECTED
import unnamed.SOMEONE_LEFT
import unnamed.ShotDateLeaveOrContinueEvent
import unnamed.ViewModelFactory

class ShotDateLeaveOrContinueViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val callUseCase: ShotDateCallUseCase,
) : BaseViewModel(), LifecycleCallbacks {

    interface Factory : ViewModelFactory<ShotDateLeaveOrContinueViewModel>

    /**
     * Starts idle and not loading. load replaces the whole value, while the other actions only
     * toggle isLoading through copy.
     */
    private val _state = MutableStateFlow(
        ShotDateLeaveOrContinueUiState(
            isLoading = false,
            content = ShotDateLeaveOrContinueUiState.Idle,
        )
    )
    val state = _state.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped, and a later
     * collector never sees it.
     */
    private val _eventFlow = MutableSharedFlow<ShotDateLeaveOrContinueEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    private val args = ShotDateLeaveOrContinueFragmentArgs.fromSavedStateHandle(savedStateHandle)

    fun confirmLeave() {
        viewModelScope.launch {
            _eventFlow.emit(ShotDateLeaveOrContinueEvent.ConfirmLeave)
        }
    }

    fun gotoVoiceChat() {
        // The flag goes up synchronously, before the coroutine runs, so the UI can block input at
        // once.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The event is sent about 100 ms after the call, and isLoading stays true during that
            // time.
            delay(100.milliseconds)
            _eventFlow.emit(ShotDateLeaveOrContinueEvent.GotoVoiceChat(args.boxId))
            _state.update { it.copy(isLoading = false) }
        }
    }

    override fun onStart(owner: LifecycleHolder) {
        super.onStart(owner)
        // Runs on every start, so returning to the screen refreshes the ticket counts.
        load()
    }

    fun load() {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = callUseCase.getTicket()
            result.onSuccess { ticket ->
                _state.update {
                    // Builds a fresh state rather than copying, so the skipped flag always comes
                    // from the navigation args.
                    ShotDateLeaveOrContinueUiState(
                        isLoading = false,
                        content = (ShotDateLeaveOrContinueUiState.Ideal(
                            skipped = args.skipped,
                            paidTicketCount = ticket.paidTicketCount,
                            freeTicketCount = ticket.freeTicketCount,
                        )),
                    )
                }
            }
            // On failure the content falls back to Initializing, and no event or log is produced.
            result.onFailure {
                _state.update {
                    ShotDateLeaveOrContinueUiState(
                        isLoading = false,
                        content = ShotDateLeaveOrContinueUiState.Initializing,
                    )
                }
            }
        }
    }

    fun requestContinue() {
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val result = callUseCase.getCallInfo()
            result.onSuccess { callInfo ->
                when (callInfo.status) {
                    SOMEONE_LEFT -> {
                        _eventFlow.emit(
                            ShotDateLeaveOrContinueEvent.OpenTicketConsumption(
                                callInfo.ticket.freeCheckIn,
                                callInfo.ticket.ticketCount,
                            )
                        )
                    }
                    NO_FREE_TICKET -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.ShowTicketShortage)
                    }
                    RECONNECTED -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.Singleton)
                    }
                    ENDED -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.CloseScreen)
                    }
                    IN_PROGRESS -> {
                        // No event is sent for this status
                    }
                }
                // Loading is cleared for every status, including IN_PROGRESS, which sends no
                // event.
                _state.update { it.copy(isLoading = false) }
            }
            result.onFailure {
                // Only logs the error and clears loading; the content is left as it was.
                Logger.d(it)
                _state.update { it.copy(isLoading = false) }
            }
        }
    }
}
