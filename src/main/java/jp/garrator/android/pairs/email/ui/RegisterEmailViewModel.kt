/*
 * Runs an email registration flow through five steps: welcome, email input, PIN code, opt-in and a
 * failed step. Private mutable flows hold the current step, the loading and error flags, the typed
 * email, the challenge token and the opt-in entries. They are merged into one StateFlow of
 * per-step UI state, and one-off navigation and dialog requests go out through a shared flow.
 * Sending the email stores a challenge token, and verifying the PIN uses that token and then
 * fetches the user. Whether the user has confirmed the opt-in setting then decides between the
 * opt-in step and completion.
 */
package jp.garrator.android.pairs.email.ui

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.email.dialog.ConfirmPinCodeErrorDialog
import jp.garrator.android.pairs.email.domain.SetOptInSettingsUseCase
import jp.garrator.android.pairs.email.value.AuthorizeErrorBehavior
import jp.garrator.android.pairs.email.value.EmailErrorBehavior
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AuthRepository2
import unnamed.Environment
import unnamed.FailedUiState
import unnamed.InputUiState
import unnamed.MeRepository
import unnamed.OptInUiState
import unnamed.ProfileDetails
import unnamed.StringIds
import unnamed.TransitionUiState
import unnamed.StatusLabelMapper
import unnamed.UserSetting

/**
 * Each public handler launches its own coroutine in viewModelScope and never joins it, so calls
 * made close together can overlap, and the last write to a flag wins.
 */
class RegisterEmailViewModel(
    private val environment: Environment,
    private val meRepository: MeRepository,
    private val userSettingUseCase: AuthRepository2,
    private val setOptInSettingsUseCase: SetOptInSettingsUseCase,
) : ViewModel() {
    /**
     * The flow has no replay, so an event emitted while nothing is collecting is lost.
     */
    private val eventChannel = MutableSharedFlow<RegisterEmailEvent>()
    private val loadingFlag = MutableStateFlow(false)
    private val errorFlag = MutableStateFlow(false)
    private val emailState = MutableStateFlow("")
    /**
     * The Boolean given to each step is true when the step was reached by moving back and false
     * when moving forward, as sendEmail and advanceScreenState show.
     */
    private val screenState = MutableStateFlow<Transition2>(Transition2.WelcomeTransition(false))
    /**
     * Holds the challenge token stored by sendEmail and read by onInputCompleted; it stays empty
     * until an email has been sent successfully.
     */
    private val tokenState = MutableStateFlow("")
    private val optInPageState = MutableStateFlow(ProfileDetails.initialEntries(environment.region))

    private val emailOptInPageUiModelStream: Flow<ProfileDetails>
    val uiModelState: StateFlow<TransitionUiState>

    init {
        // Rebuilds the opt-in page model whenever the entries or the email change, and passes
        // updateOptIn as the toggle callback so that checkbox changes flow back into
        // optInPageState.
        emailOptInPageUiModelStream = combine(
            optInPageState,
            emailState
        ) { entries, email ->
            ProfileDetails(region = environment.region, emailAddress = email, entries = entries, onItemCheckedChange = ::updateOptIn)
        }

        val tupleFlow = combineTuple(screenState, loadingFlag, errorFlag, emailState, emailOptInPageUiModelStream)
        // Picks the UI state type for the current step and drops fields that step does not use;
        // for example, isError reaches only the PIN step and the email reaches only the input and
        // failed steps.
        uiModelState = tupleFlow.map { (transition, isLoading, isError, email, optInPageUiModel) ->
            when (transition) {
                is Transition2.WelcomeTransition -> WelcomeUiState(transition = transition, isLoading = isLoading)
                is Transition2.InputTransition -> InputUiState(
                    transition = transition,
                    isLoading = isLoading,
                    email = email,
                    isValidEmail = isValidEmail(email),
                )
                is Transition2.PinCodeTransition -> PinCodeUiState(
                    transition = transition,
                    isLoading = isLoading,
                    isError = isError
                )
                is Transition2.OptInTransition -> OptInUiState(
                    transition = transition,
                    isLoading = isLoading,
                    profileDetails = optInPageUiModel
                )
                is Transition2.FailedTransition -> FailedUiState(
                    transition = transition,
                    isLoading = isLoading,
                    email = email
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = WelcomeUiState()
        )

        // Runs last so that every flow it writes to is already built.
        initialize()
    }

    fun setEmailInput(text: String) {
        emailState.value = text
    }

    fun resetForm() {
        // Returns to the input step as a backward move and also clears the typed email, unlike
        // resetErrorAndShowEmail.
        screenState.value = Transition2.InputTransition(true)
        errorFlag.value = false
        emailState.value = ""
    }

    fun resetErrorAndShowEmail() {
        errorFlag.value = false
        screenState.value = Transition2.InputTransition(true)
    }

    private fun emitEvent(event: RegisterEmailEvent) {
        viewModelScope.launch {
            eventChannel.emit(event)
        }
    }

    private fun initialize() {
        // On success the returned value prefills the email field; on failure the field keeps its
        // current value, and the loading flag is cleared either way.
        viewModelScope.launch {
            loadingFlag.value = true
            val result = userSettingUseCase.getAccessToken()
            result
                .onSuccess { token -> emailState.value = token }
            loadingFlag.value = false
        }
    }

    private fun isValidEmail(s: String): Boolean =
        s.isNotEmpty() && s.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(s).matches()

    fun onCloseClicked() {
        emitEvent(RegisterEmailEvent.CompleteEvent)
    }

    fun onHelpClicked() {
        emitEvent(RegisterEmailEvent.OpenHelpEvent)
    }

    fun onInputCompleted(pinCode: String) {
        viewModelScope.launch {
            loadingFlag.value = true
            errorFlag.value = false

            // Verifies the PIN against the token from the last successful sendEmail. On success
            // the loading flag stays set, and update clears it once the user has been fetched.
            val result = userSettingUseCase.verifyChallenge(pinCode, tokenState.value)

            result
                .onSuccess { token -> update(token) }
                .onFailure {
                    loadingFlag.value = false
                    errorFlag.value = true

                    // The issue-limit and rollback cases emit nothing and leave only the error
                    // flag set.
                    when (AuthorizeErrorBehavior.fromThrowable(it)) {
                        AuthorizeErrorBehavior.ShowInputValidCodeError -> {
                            emitEvent(RegisterEmailEvent.OpenErrorEvent(ErrorType.General(TextResource.from(StringIds.inputValidCodeError))))
                        }

                        AuthorizeErrorBehavior.ShowPinCodeExpiredError -> {
                            emitEvent(RegisterEmailEvent.ShowConfirmDialogEvent(ConfirmPinCodeErrorDialog.Type.EXPIRED))
                        }

                        AuthorizeErrorBehavior.ShowPinCodeAttemptLimitError -> {
                            emitEvent(RegisterEmailEvent.ShowConfirmDialogEvent(ConfirmPinCodeErrorDialog.Type.LOCKED))
                        }

                        AuthorizeErrorBehavior.ShowPinCodeIssueLimitError,
                        AuthorizeErrorBehavior.Rollback -> Unit
                    }
                }
        }
    }

    fun onNextClicked() {
        viewModelScope.launch {
            // Nothing changes when the reload fails, and this path never touches the loading flag.
            val result = meRepository.reloadMe()

            result.onSuccess { me ->
                when {
                    me.isEmailVerificationRequired -> {
                        screenState.value = Transition2.InputTransition(false)
                    }

                    !me.setting.adEmailOptInSettingConfirmed -> {
                        screenState.value = Transition2.OptInTransition(false)
                    }

                    else -> {
                        emitEvent(RegisterEmailEvent.CompleteEvent)
                    }
                }
            }
        }
    }

    fun onOptInNextClicked() {
        viewModelScope.launch {
            loadingFlag.value = true
            try {
                // Takes a snapshot of every entry as a (type, checked) pair and sends them all in
                // one call.
                val data = optInPageState.value.map { item ->
                    item.type to item.checked
                }.toPersistentList()
                val r = setOptInSettingsUseCase.updateOptInSettings(data)

                // Completion is emitted only on success, after any region-specific notice has been
                // emitted.
                r.onSuccess {
                    handleRegionResult(it)
                    emitEvent(RegisterEmailEvent.CompleteEvent)
                }.onFailure { showOptInError(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // The failure is reported to the user as an error event.
                showOptInError(e)
            }
            // Runs after the try block, so the loading flag is also cleared when the call throws.
            loadingFlag.value = false
        }
    }

    private fun showOptInError(e: Throwable) {
        emitEvent(RegisterEmailEvent.OpenErrorEvent(ErrorType.General(TextResource.fromText(e.message.orEmpty()))))
    }

    fun dismissDialog() {
        // Shows the failed step after a confirmation dialog is dismissed.
        screenState.value = Transition2.FailedTransition(false)
    }

    fun onBackwardSendClicked() {
        errorFlag.value = false
        // Backward resends mark the PIN step as reached by moving back; forward sends use the
        // default false.
        sendEmail(true)
    }

    fun onForwardSendClicked() {
        errorFlag.value = false
        sendEmail()
    }

    // Moves back to the previous step; the welcome step stays as it is.
    fun advanceScreenState() {
        // update applies the change atomically to the value that is current at that moment.
        screenState.update {
            when (it) {
                is Transition2.WelcomeTransition -> it
                is Transition2.InputTransition -> Transition2.WelcomeTransition(true)
                is Transition2.OptInTransition -> Transition2.WelcomeTransition(true)
                is Transition2.PinCodeTransition -> Transition2.InputTransition(true)
                is Transition2.FailedTransition -> Transition2.InputTransition(true)
            }
        }
    }

    fun update(token: String) {
        viewModelScope.launch {
            loadingFlag.value = true

            // On success, a user who has not confirmed the opt-in setting is sent to the opt-in
            // step, and everyone else completes the flow. Only a duplicate-email failure opens a
            // dialog.
            userSettingUseCase.fetchUser(token)
                .onSuccess { user ->
                    if (!user.setting.adEmailOptInSettingConfirmed) {
                        screenState.value = Transition2.OptInTransition(false)
                    } else {
                        emitEvent(RegisterEmailEvent.CompleteEvent)
                    }
                }
                .onFailure {
                    when (EmailErrorBehavior.fromThrowable(it)) {
                        EmailErrorBehavior.ShowEmailDuplicateError -> {
                            emitEvent(RegisterEmailEvent.ShowConfirmDialogEvent(ConfirmPinCodeErrorDialog.Type.EMAIL_DUPLICATE))
                        }

                        EmailErrorBehavior.Rollback -> Unit
                    }
                }
            // Clears the loading flag whether the fetch succeeded or failed, which also ends the
            // loading started in onInputCompleted.
            loadingFlag.value = false
        }
    }

    private fun sendEmail(isBackward: Boolean = false) {
        viewModelScope.launch {
            // Reads the email when the coroutine starts, so edits made after the request begins
            // are not sent.
            val email = emailState.value
            loadingFlag.value = true

            val result = userSettingUseCase.requestChallenge(email)

            result
                .onSuccess { token ->
                    tokenState.value = token.challengeToken
                    screenState.value = Transition2.PinCodeTransition(isBackward)
                }
                .onFailure {
                    errorFlag.value = true

                    // Only failures with a non-null message are checked. Only the issue-limit case
                    // shows that message as text, and every other failure just sets the error
                    // flag.
                    it.message?.let { message ->
                        when(AuthorizeErrorBehavior.fromThrowable(it)) {
                            AuthorizeErrorBehavior.ShowPinCodeIssueLimitError -> {
                                emitEvent(RegisterEmailEvent.OpenErrorEvent(ErrorType.General(TextResource.fromText(message))))
                            }
                            else -> Unit
                        }
                    }
                }

            loadingFlag.value = false
        }
    }

    private fun handleRegionResult(it: UserSetting) {
        // Japan emits nothing. Korea emits a notice only when StatusLabelMapper gives a resource
        // for the result.
        when (environment.region) {
            Region.Japan -> Unit
            Region.Korea -> {
                StatusLabelMapper.toStatusLabel(it)?.let { errorCode ->
                    emitEvent(RegisterEmailEvent.ShowReceiveNotificationsAgreementEvent(errorCode))
                }
            }
        }
    }

    /**
     * Exposes the same shared flow instance that emitEvent writes to.
     */
    val eventFlow: MutableSharedFlow<RegisterEmailEvent> = eventChannel

    private fun updateOptIn(
        grid: ProfileDetails.SettingEntry,
        checked: Boolean
    ) {
        // Sets the checked state on every entry whose type matches the toggled one and keeps the
        // rest as they are. If no type matches, the contents stay the same but a new persistent
        // list is still stored.
        optInPageState.update { entries ->
            entries.map { item ->
                if (item.type == grid.type) {
                    item.copy(
                        checked = checked
                    )
                } else {
                    item
                }
            }.toPersistentList()
        }
    }

}
