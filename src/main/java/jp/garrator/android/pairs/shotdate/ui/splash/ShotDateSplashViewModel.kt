/*
 * Drives the splash screen. On creation it asks the use case for a state once and maps it to a UI
 * state, or, on failure, passes the error to Logger.d and emits a one-shot event. gotoNext turns
 * the current state into a navigation event, and saveSplashShown records the animation date. All
 * work runs in viewModelScope and ends when the ViewModel is cleared.
 */
package jp.garrator.android.pairs.shotdate.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateSplashUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.Logger
import unnamed.NoneImpl
import unnamed.ShotDateSplashUiState
import unnamed.SplashEvent
import unnamed.SplashUiState

/**
 * ShotDate SplashViewModel
 */
public class ShotDateSplashViewModel(
    private val useCase: ShotDateSplashUseCase,
) : ViewModel() {

    private val stateFlow = MutableStateFlow<SplashUiState>(SplashUiState.Loading)
    public val uiState: StateFlow<SplashUiState> = stateFlow.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is dropped, and emit
     * suspends until the collectors take the event.
     */
    private val eventFlow = MutableSharedFlow<SplashEvent>()
    public val events: SharedFlow<SplashEvent> = eventFlow.asSharedFlow()

    init {
        // Starts the load from init, so the state is requested once per ViewModel instance and
        // uiState stays Loading until it returns.
        loadInternal()
    }

    private fun loadInternal() {
        viewModelScope.launch {
            useCase.getState()
                .onSuccess { value ->
                    val nextState = if (value.shouldPlayAnimation) {
                        // For example, shouldPlayAnimation true and agreedGuideline false gives
                        // ShotDateSplashUiState.Animation. Both flags true gives
                        // SplashUiState.Animation.
                        if (value.agreedGuideline) {
                            SplashUiState.Animation
                        } else {
                            ShotDateSplashUiState.Animation
                        }
                    } else {
                        // With no animation, a user who agreed gets NoneImpl, and one who has not
                        // gets Sign.
                        if (value.agreedGuideline) {
                            NoneImpl
                        } else {
                            ShotDateSplashUiState.Sign
                        }
                    }
                    stateFlow.update { nextState }
                }
                .onFailure {
                    Logger.d(it)
                    eventFlow.subscriptionCount.first { count -> count > 0 }
                    eventFlow.emit(SplashEvent.AdjustResult)
                }
        }
    }

    public fun gotoNext() {
        viewModelScope.launch {
            // Reads the state at the moment the coroutine runs. Any other state, Loading included,
            // emits nothing.
            when (stateFlow.value) {
                is SplashUiState.ToEventReceiver -> eventFlow.emit(SplashEvent.EventReceiver)
                is SplashUiState.ToRegistrationFlow -> {
                    eventFlow.emit(SplashEvent.RegistrationFlowStart)
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    public fun saveSplashShown() {
        viewModelScope.launch {
            // Fire-and-forget: callers get no result or failure from this update.
            useCase.updateAnimationShownDate()
        }
    }
}
