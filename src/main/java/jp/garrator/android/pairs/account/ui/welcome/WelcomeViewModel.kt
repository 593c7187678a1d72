/*
 * Drives the welcome (sign-in choice) screen as a local store over the shared app store, turning
 * button taps and auth callbacks into state transitions and one-shot WelcomeEffect notifications
 * for the screen to act on. Each entry point first records the chosen LoginMethod in
 * selectedLoginMethod and tracks it, then either posts an effect directly, launches an action from
 * WelcomeActionCreator, or calls a prepare/login use case and maps its Result to a transition.
 * proceedWithLogin reads that stored method later, so a click handler must run before any
 * completion callback that reaches it. uiState is derived from the process state and exposed to
 * the screen as a StateFlow.
 */
package jp.garrator.android.pairs.account.ui.welcome

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.lifecycle.viewModelScope

import jp.garrator.android.pairs.account.domain.AccountUseCase
import jp.garrator.android.pairs.account.domain.FailedToGetCredentialException
import jp.garrator.android.pairs.account.domain.PrepareGoogleAuthUseCase
import jp.garrator.android.pairs.account.domain.PrepareSmsAuthUseCase
import jp.garrator.android.pairs.core.main.Redux.AndroidLocalStore
import jp.garrator.android.pairs.core.main.domain.model.DeveloperFlag
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.NewUserInformation
import jp.garrator.android.pairs.core.main.legacy.android.value.account.EmailAuthorizationResult
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import unnamed.ReceiverProvider
import unnamed.AppDispatcher
import unnamed.AppAction as DispatchAction
import unnamed.AppState
import unnamed.AuthorizeNonce
import unnamed.ConfigState
import unnamed.ConnectionProvider
import unnamed.LoginContainer
import unnamed.NonceGenerator
import unnamed.Action2 as Notification
import unnamed.RegistrationState
import unnamed.Reducer
import unnamed.WelcomeUiState
import com.facebook.CallbackManager as AuthCallback
import unnamed.NetworkStatus as NetworkState
import unnamed.AppStore
import unnamed.AppAction
import unnamed.SettingsWriter
import unnamed.Environment as AppEnvironment
import unnamed.AnalyticsService
import unnamed.Logger

/**
 * Starts from WelcomeState.welcomeProcess and hands store errors to the companion logError.
 */
class WelcomeViewModel(application: Application,
                       appStore: AppStore<AppState, AppAction, Reducer>,
                       receiverProvider: ReceiverProvider,
                       private val actionCreator: WelcomeActionCreator,
                       private val connectionProvider: ConnectionProvider,
                       private val googleAdWordsProvider: SettingsWriter,
                       private val accountUseCase: AccountUseCase,
                       private val prepareGoogleAuth: PrepareGoogleAuthUseCase,
                       private val prepareSmsAuth: PrepareSmsAuthUseCase,
                       private val analyticsService: AnalyticsService,
                       private val environment: AppEnvironment,
                       private val developerFlagRepository: ConfigState) :
        AndroidLocalStore<WelcomeState, AppState,
                WelcomeViewModel.WelcomeEffect>(application,
                WelcomeState.welcomeProcess,
                appStore,
                WelcomeViewModel.Companion::logError) {

    /**
     * One-shot outputs posted through postEffect; unlike state, each is delivered as an event for
     * the screen to handle once.
     */
    sealed class WelcomeEffect: Notification {
        data object SignInWithEmail : WelcomeEffect()

        data class SignInWithGoogle(val nonce: AuthorizeNonce) : WelcomeEffect()

        data class SignInWithSms(val region: Region) : WelcomeEffect()

        data class NavigateToOnboarding(val authResult: AuthResult) : WelcomeEffect()

        data object NavigateToPhoneVerification: WelcomeEffect()

        data object NavigateToTop : WelcomeEffect()

        /**
         * Defaults to null, so the effect can be posted without any prefilled user information.
         */
        data class NavigateToRegistration(val newUserInformation: NewUserInformation? = null) : WelcomeEffect()

        /**
         * Defaults to false; every post in this class uses the default.
         */
        data class NavigateToSecurityQuestion(val isLocked: Boolean = false) : WelcomeEffect()

        data class SignInToPairs(val loginContainer: LoginContainer) : WelcomeEffect()

        data object ShowNoInternetSnackBar : WelcomeEffect()

        data class ShowErrorSnackBar(val errorMessage: String) : WelcomeEffect()

        data object ShowCredentialError : WelcomeEffect()
    }

    /**
     * Null until a login button is clicked; proceedWithLogin does nothing while it is still null.
     */
    private val selectedLoginMethod = MutableStateFlow<LoginMethod?>(null)

    /**
     * Only LoadingState counts as loading and shows the dismiss button.
     * WhileSubscribed(5000) keeps the mapping alive for five seconds after the last collector
     * leaves, and WelcomeUiState() is what collectors see before the first mapped value.
     */
    private val uiState = stateFlow.map {
        WelcomeUiState(
                displayDismissButton = it is WelcomeState.ProcessState.LoadingState,
                isLoading = it is WelcomeState.ProcessState.LoadingState,
                displayTermsAndConditions = environment.region
                        .toggle
                        .termsAndConditions().isEnabled()
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WelcomeUiState())

    fun getUiState(): StateFlow<WelcomeUiState> = uiState

    companion object {

        private fun logError(exception: Exception): Unit = Logger.w(exception)

    }

    init {
        initialize()
        receiverProvider.register(application)
    }

    /**
     * Writes false under the fixed key "0.00" through googleAdWordsProvider on every construction.
     */
    private fun trackZeroValueEvent() {
        googleAdWordsProvider.putBoolean("0.00", false)
    }

    /**
     * Runs from init, so the onWelcomeShown action is launched as soon as the view model is
     * created; onRetryClick relaunches the same action.
     */
    private fun initialize() {
        trackZeroValueEvent()
        launchAction(
                viewModelScope,
                actionCreator.onWelcomeShown()
        )
    }

    /*
     * Actions
     */
    fun onSmsClick() {
        selectedLoginMethod.update { LoginMethod.Sms }
        analyticsService.track(Event.Action2.WelcomeEvent.StartAuth(LoginMethod.Sms))
        viewModelScope.launch {
            // Ignores repeat taps while a preparation is already loading; the check runs inside
            // the coroutine, before the transition to loading.
            if (currentState is WelcomeState.ProcessState.LoadingState) return@launch
            transitionTo(WelcomeTransition.StateTransition.ToLoadingTransition)
            // On success the SMS flow starts for the current region; on failure the loading state
            // is replaced by the error state.
            prepareSmsAuth().onSuccess {
                postEffect(WelcomeEffect.SignInWithSms(environment.region))
            }.onFailure {
                transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)
            }
        }
    }

    fun onEmailClick() {
        selectedLoginMethod.update { LoginMethod.Email }
        analyticsService.track(Event.Action2.WelcomeEvent.StartAuth(LoginMethod.Email))
        // No network check or loading state: the email effect is always posted.
        viewModelScope.launch {
            postEffect(WelcomeEffect.SignInWithEmail)
        }
    }

    fun onLineClick(activity: Activity) {
        selectedLoginMethod.update { LoginMethod.Line }
        analyticsService.track(Event.Action2.WelcomeEvent.StartAuth(LoginMethod.Line))
        launchAction(viewModelScope, actionCreator.signInWithLine(activity))
    }

    fun onFacebookClick(activity: Activity, callBack: AuthCallback) {
        selectedLoginMethod.update { LoginMethod.Facebook }
        analyticsService.track(Event.Action2.WelcomeEvent.StartAuth(LoginMethod.Facebook))
        // Checked before launching the action: offline, only the snackbar effect is posted and no
        // sign-in action starts.
        if (!NetworkState.isConnected(connectionProvider.verifyNetworkState())) {
            postEffect(WelcomeEffect.ShowNoInternetSnackBar)
            return
        }
        launchAction(viewModelScope, actionCreator.signInWithFacebook(activity, callBack))
    }

    fun onGoogleClick() {
        selectedLoginMethod.update { LoginMethod.Google }
        analyticsService.track(Event.Action2.WelcomeEvent.StartAuth(LoginMethod.Google))
        viewModelScope.launch {
            if (currentState is WelcomeState.ProcessState.LoadingState) return@launch
            transitionTo(WelcomeTransition.StateTransition.ToLoadingTransition)
            // The nonce produced by prepareGoogleAuth is handed to the screen inside
            // SignInWithGoogle.
            prepareGoogleAuth(LoginMethod.Google).onSuccess {
                postEffect(WelcomeEffect.SignInWithGoogle(it))
            }.onFailure {
                transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)
            }
        }
    }

    /**
     * Launches the security-question sign-in action from WelcomeActionCreator.
     */
    fun onTermsClick() {
        launchAction(viewModelScope, actionCreator.signInToPairsWithSecurityQuestion())
    }

    fun onRetryClick() {
        launchAction(viewModelScope, actionCreator.onWelcomeShown())
    }

    /**
     * Dismissing moves to the error state, the same as onCancel and a failed preparation.
     */
    fun onDismiss(): Unit = transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)

    fun onActivityResult(intent: Intent?) = launchAction(
            viewModelScope,
            actionCreator.signInOrUpWithLine(intent)
    )

    fun onCancel(): Unit = transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)

    /**
     * Only reports being offline; it posts nothing when connected and does not block any later
     * call.
     */
    fun ensureNetwork() {
        if (!NetworkState.isConnected(connectionProvider.verifyNetworkState())) {
            postEffect(
                WelcomeEffect.ShowNoInternetSnackBar
            )
        }
    }

    fun onSmsAuthComplete(idToken: String) {
        viewModelScope.launch {
            // A fresh nonce is generated for each login attempt and is not the one from the
            // preparation step.
            accountUseCase.loginWithCredentials(
                LoginMethod.Sms,
                idToken,
                NonceGenerator.generate()
            ).also {
                it.onSuccess { state ->
                    transitionTo(WelcomeTransition.StateTransition.ToIdealTransition)
                    // A new user goes through proceedWithLogin without a token, so in Korea this
                    // leads to phone verification unless the developer flag is set.
                    when (state) {
                        is RegistrationState.NewUserState -> proceedWithLogin()
                        is RegistrationState.RegisteredState -> {
                            // Dispatches Clear before navigating to the top screen for an already
                            // registered user.
                            AppDispatcher.dispatch(DispatchAction.Clear)
                            postEffect(WelcomeEffect.NavigateToTop)
                        }
                        is RegistrationState.SecurityQuestionState -> postEffect(
                            WelcomeEffect.NavigateToSecurityQuestion()
                        )
                    }
                }
                it.onFailure {
                    transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)
                }
            }
        }
    }

    fun onAuthError(throwable: Throwable) {
        // Only a credential failure adds the credential-error effect; every error, including that
        // one, ends in the error transition.
        if (throwable is FailedToGetCredentialException) {
            postEffect(
                    WelcomeEffect.ShowCredentialError
            )
        }
        transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)
    }

    fun onEmailAuthorized(result: EmailAuthorizationResult) {
        // The access token travels in the password field and uid is left empty for email logins.
        val nonce = NonceGenerator.generate()
        val loginContainer = LoginContainer(
                nonce = nonce,
                email = result.email,
                password = result.accessToken,
                uid = "",
                loginMethod = LoginMethod.Email
        )
        // NB: Begin the state transition
        transitionTo(
                WelcomeTransition.StateTransition.FromEmailTransition(
                        loginContainer
                )
        )
        // NB: Login with email
        launchAction(viewModelScope, actionCreator.loginWithMethod(LoginMethod.Email))
    }

    /**
     * Launches the signInToPairs action with the container supplied by the screen.
     */
    fun onSignInComplete(loginContainer: LoginContainer): Unit = launchAction(
            viewModelScope,
            actionCreator.signInToPairs(loginContainer)
    )

    /**
     * Same flow as onSmsAuthComplete, but with the Google method and ID token.
     */
    fun onGoogleAuthComplete(idToken: String) {
        viewModelScope.launch {
            accountUseCase.loginWithCredentials(
                LoginMethod.Google,
                idToken,
                NonceGenerator.generate()
            ).also {
                it.onSuccess { state ->
                    transitionTo(WelcomeTransition.StateTransition.ToIdealTransition)
                    when (state) {
                        is RegistrationState.NewUserState -> proceedWithLogin()
                        is RegistrationState.RegisteredState -> {
                            AppDispatcher.dispatch(DispatchAction.Clear)
                            postEffect(WelcomeEffect.NavigateToTop)
                        }
                        is RegistrationState.SecurityQuestionState -> postEffect(
                            WelcomeEffect.NavigateToSecurityQuestion()
                        )
                    }
                }
                it.onFailure {
                    transitionTo(WelcomeTransition.StateTransition.ToErrorTransition)
                }
            }
        }
    }

    /**
     * Passes the token on, which makes the Korea branch skip phone verification and go to
     * onboarding with smsAccessToken set.
     */
    fun onTokenReceived(token: String) = proceedWithLogin(
            token = token
    )

    /**
     * Picks the next screen from the region and the stored method. Example: in Korea with the flag
     * off, proceedWithLogin() posts NavigateToPhoneVerification, and a later
     * onTokenReceived("abc") posts NavigateToOnboarding with smsAccessToken "abc".
     */
    fun proceedWithLogin(
        token: String? = null,
        information: NewUserInformation? = null
    ) {
        val loginMethod = selectedLoginMethod.value ?: return
        when(environment.region) {
            // Japan always goes to onboarding with the user information; any token is ignored.
            Region.Japan -> {
                postEffect(
                    WelcomeEffect.NavigateToOnboarding(
                        authResult = AuthResult(
                            method = loginMethod,
                            newUserInformation = information
                        )
                    )
                )
            }
            Region.Korea -> {
                // Phone verification is needed only when the skip flag is off and no token was
                // given; either the flag or a token leads straight to onboarding.
                if (!developerFlagRepository.isEnabled(DeveloperFlag.Key.SkipPhoneVerification)
                    && token == null
                ) {
                    postEffect(
                        WelcomeEffect.NavigateToPhoneVerification
                    )
                } else {
                    postEffect(
                        WelcomeEffect.NavigateToOnboarding(
                            authResult = AuthResult(
                                method = loginMethod,
                                phoneVerificationToken = token
                            )
                        )
                    )
                }
            }
        }
    }

}
