/*
 * Drives an email login form: the user types an address, requests a challenge, then enters a PIN
 * code whose success yields an access token. Four mutable flows (the current MailTransition, a
 * loading flag, a nextLoading flag and the typed email) are combined into one EmailLoginUiState
 * for the screen. One-off outcomes go out through a shared event flow instead. onNextButtonClicked
 * must succeed before the PIN step makes sense, because it moves the state to PinCode and hands
 * the challenge handler its completion callback.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.util.Patterns
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import unnamed.Action
import unnamed.AuthRepository2
import unnamed.BaseViewModel
import unnamed.ChallengeHandler
import unnamed.EmailLoginUiState
import unnamed.PinCodeUiState
import unnamed.ProfileRepository

class EmailLoginFormViewModel(
    private val masterRepository: ProfileRepository,
    private val delegator: ChallengeHandler,
    private val userSettingUseCase: AuthRepository2,
) : BaseViewModel() {
    /**
     * Starts in Input with isBackward false; every transition replaces the whole value rather than
     * editing it.
     */
    private val transition = MutableStateFlow<MailTransition>(MailTransition.Input(isBackward = false))
    private val loading = MutableStateFlow(false)

    private val nextLoading = MutableStateFlow(false)
    private val email = MutableStateFlow("")
    /**
     * With no replay or buffer, emit suspends until collectors take the event, and an event
     * emitted while nobody collects is lost.
     */
    private val eventChannel = MutableSharedFlow<UiEvent>()
    val events = eventChannel.asSharedFlow()

    val uiState: StateFlow<EmailLoginUiState> =
        combine(transition, loading, nextLoading, email) { st, loading, nextLoading, email ->
            when (st) {
                is MailTransition.Input -> {
                    val enabled = isValidEmail(email) && !loading
                    InputUiState(
                        transition = st,
                        isLoading = loading,
                        email = email,
                        isEnabledButton = enabled
                    )
                }
                is MailTransition.PinCode -> PinCodeUiState(
                    transition = st,
                    isLoading = loading,
                    isError = nextLoading
                )
                is MailTransition.Failed -> FailedUiState(
                    transition = st,
                    isLoading = loading,
                    email = email
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5_000),
            initialValue = InputUiState()
        )


    /**
     * Blank text is rejected before matching against the platform's email address pattern.
     */
    private fun isValidEmail(it: String) =
        it.isNotEmpty() && !it.isBlank() && Patterns.EMAIL_ADDRESS.matcher(it).matches()

    sealed class UiEvent : Action {
        data object Finish : UiEvent()
        data class AuthorizationCompleted(
            val email: String,
            val accessToken: String,
        ) : UiEvent()

        data class ShowErrorActivity(val errorType: ErrorType) : UiEvent()
        data class ShowPinCodeErrorDialog(val type: ConfirmPinCodeErrorDialog.Type) : UiEvent()
        data object MoveToInquiry : UiEvent()
    }

    private fun showLoadingState() {
        // Moves the screen to the Failed transition with isLoading false; dialog dismissal and
        // loading cancellation both route here.
        transition.update { MailTransition.Failed(isBackward = false) }
    }

    private fun showInputState() {
        // Returns to Input with its flag set to true, unlike the initial Input(false).
        transition.update { MailTransition.Input(true) }
    }

    fun onErrorRetryClicked() {
        showInputState()
    }

    fun onEmailChanged(mail: String) {
        email.update { mail }
    }

    fun onCloseClicked() {
        showInputState()
    }

    fun onDialogDismissed() {
        showLoadingState()
    }

    fun onBackButtonClicked() {
        // In Input the state is kept, and Finish is emitted only if no request is running when the
        // coroutine checks. From any other transition this clears nextLoading and goes back to
        // Input(true).
        transition.update {
            if (it is MailTransition.Input) {
                viewModelScope.launch {
                    if (!loading.value) {
                        eventChannel.emit(UiEvent.Finish)
                    }
                }
                it
            } else {
                nextLoading.update { false }
                MailTransition.Input(true)
            }
        }
    }

    fun onInputComplete(code: String)  {
        // Exchanges the PIN code for an access token and reports it with the email typed earlier.
        viewModelScope.launch {
            loading.update { true }
            userSettingUseCase.refreshToken(code).onSuccess { accessToken ->
                eventChannel.emit(UiEvent.AuthorizationCompleted(email.value, accessToken))
            }.onFailure {
                // Only an invalid code sets nextLoading; expiry and attempt limits show a dialog,
                // and the remaining two behaviors change nothing.
                when (AuthorizeErrorBehavior.fromThrowable(it)) {
                    AuthorizeErrorBehavior.ShowInputValidCodeError -> {
                        nextLoading.update { true }
                    }
                    AuthorizeErrorBehavior.ShowPinCodeExpiredError -> {
                        eventChannel.emit(UiEvent.ShowPinCodeErrorDialog(ConfirmPinCodeErrorDialog.Type.EXPIRED))
                    }
                    AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError -> {
                        eventChannel.emit(UiEvent.ShowPinCodeErrorDialog(ConfirmPinCodeErrorDialog.Type.LOCKED))
                    }
                    AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                        // Nothing to do
                    }
                    AuthorizeErrorBehavior.Rollback -> {
                        // Nothing to do
                    }
                }
            }.also {
                // Runs after either outcome, so loading ends false whether the token call
                // succeeded or failed.
                loading.update { false }
            }
        }
    }

    fun onLoadingCancelled() {
        showLoadingState()
    }

    fun onMoveToPairsHelpClicked() {
        viewModelScope.launch {
            eventChannel.emit(UiEvent.MoveToInquiry)
        }
    }

    fun onNextButtonClicked() {
        viewModelScope.launch {
            loading.update { true }
            // The profile sync must succeed before a challenge is requested for the typed email.
            // The returned token goes to the challenge handler with two callbacks: one resets to
            // PinCode and the other emits completion with the email and token it supplies.
            masterRepository.syncProfile().onSuccess { setup ->
                userSettingUseCase.requestChallenge(email.value)
                    .onSuccess { token ->
                        delegator.submitChallenge(token, email.value, {
                            nextLoading.update { false }
                            transition.update { MailTransition.PinCode(isBackward = false) }
                        }, { email, accessToken ->
                            // On Authorization Complete
                            viewModelScope.launch {
                                eventChannel.emit(
                                    UiEvent.AuthorizationCompleted(
                                        email,
                                        accessToken
                                    )
                                )
                            }
                        })
                        loading.update { false }
                        nextLoading.update { false }
                        // Switches to PinCode right after registering the callbacks, without
                        // waiting for either of them to fire.
                        transition.update { MailTransition.PinCode(isBackward = false) }
                    }.onFailure {
                        // A failed challenge request ends loading; only the issue-limit behavior
                        // opens the error screen with its message.
                        loading.update { false }
                        it.message?.also { message ->
                            if (AuthorizeErrorBehavior.fromThrowable(it) == AuthorizeErrorBehavior.ShowPinCodeIssueLimitError) {
                                eventChannel.emit(UiEvent.ShowErrorActivity(ErrorType.General(TextResource.fromString(message))))
                            }
                        }
                    }
            }.onFailure {
                // Only profile-sync failures reach here. Errors without a message are ignored, and
                // only the issue-limit behavior opens the error screen with that message.
                it.message?.also { message ->
                    when (AuthorizeErrorBehavior.fromThrowable(it)) {
                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                            eventChannel.emit(UiEvent.ShowErrorActivity(ErrorType.General(TextResource.fromString(message))))
                        }
                        else -> {
                            // Nothing to do
                        }
                    }
                }
            }.also {
                // Runs after either outcome of the sync, so loading always ends false.
                loading.update { false }
            }
        }
    }

}
