/*
 * Drives the screen where a shot date call can be left or continued. It holds a loading flag plus
 * content in a StateFlow, and sends one-off navigation events through a SharedFlow. Navigation
 * arguments are read once from the SavedStateHandle when the view model is built, so a missing box
 * id makes construction fail. Every lifecycle start reloads the ticket counts through the call use
 * case. Asking to continue fetches call info and maps the next call's state to an event. Each action raises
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
import unnamed.LifecycleCallbacks
import unnamed.LifecycleHolder
import unnamed.Logger
import unnamed.DefaultInstance4
import unnamed.NoOpListener2
import unnamed.NoPartner
import unnamed.NoTicket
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
            content = ShotDateLeaveOrContinueUiState.Initializing,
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
                            paidTicketCount = ticket.paidCount,
                            freeTicketCount = ticket.remainingCount,
                        )),
                    )
                }
            }
            // On failure the content becomes Error, and no event or log is produced.
            result.onFailure {
                _state.update {
                    ShotDateLeaveOrContinueUiState(
                        isLoading = false,
                        content = ShotDateLeaveOrContinueUiState.Error,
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
                // The next call's state (ShotDateCallRepository.getNext): a partner is there (the
                // ticket confirmation: the free call, else a paid ticket), no ticket is left, no
                // partner is left, or the day's calls are used up.
                when (callInfo.next) {
                    NoOpListener2 -> {
                        _eventFlow.emit(
                            ShotDateLeaveOrContinueEvent.OpenTicketConsumption(
                                callInfo.ticket.remainingCount > 0,
                                callInfo.ticket.paidCount,
                            )
                        )
                    }
                    NoTicket -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.ShowTicketShortage)
                    }
                    NoPartner -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.Singleton)
                    }
                    DefaultInstance4 -> {
                        _eventFlow.emit(ShotDateLeaveOrContinueEvent.CloseScreen)
                    }
                    else -> {
                        // No event is sent for an unknown state
                    }
                }
                // Loading is cleared for every state, including the unknown one, which sends no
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
