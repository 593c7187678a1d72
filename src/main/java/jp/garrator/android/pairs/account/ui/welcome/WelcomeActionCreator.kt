/*
 * Builds the welcome screen's sign-in actions, each returned as an anonymous SideEffect that
 * yields a Completable chain or a StateSyncer that runs as a suspend function. Every action reads
 * WelcomeState through the Selector, changes it by dispatching transitions through ActionContext,
 * and reports navigation or snackbar events as WelcomeEffect values through NotifyListener. Work
 * starts only from IdealState or ErrorState, and it begins by dispatching the loading transition,
 * so a repeated trigger does nothing until an ideal or error transition follows. Network calls
 * subscribe on the IO scheduler, and the Completable chains observe on the main thread before they
 * touch state. A completed sign-in always ends the same way: it logs the user, dispatches
 * AppAction.Clear app-wide, and navigates to top.
 */
package jp.garrator.android.pairs.account.ui.welcome

import android.app.Activity
import android.content.Intent
import com.facebook.FacebookException
import jp.garrator.android.pairs.account.ui.welcome.WelcomeTransition.StateTransition.ToErrorTransition
import jp.garrator.android.pairs.account.ui.welcome.WelcomeTransition.StateTransition.ToIdealTransition
import jp.garrator.android.pairs.account.ui.welcome.WelcomeTransition.StateTransition.ToLoadingTransition
import jp.garrator.android.pairs.account.ui.welcome.WelcomeViewModel.WelcomeEffect
import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import jp.garrator.android.pairs.core.main.legacy.data.network.InternalError
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import kotlinx.coroutines.rx2.await
import unnamed.ActionContext
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.AppState
import com.facebook.CallbackManager
import unnamed.Completable
import unnamed.ConnectionProvider
import unnamed.IoScheduler
import unnamed.LineLoginResult
import unnamed.LogForAcquisitionUseCase
import unnamed.LoginContainer
import unnamed.LoginRepository
import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadScheduler
import unnamed.NetworkStatus
import unnamed.NonceGenerator
import unnamed.NotifyListener
import unnamed.ProfileRepository
import unnamed.RegistrationState
import unnamed.ResultHandler
import unnamed.Selector
import unnamed.SideEffect
import unnamed.StateSyncer

/**
 * masterRepository is used only to sync the profile before a Facebook or LINE sign-in.
 * accountUseCase runs every login call. lineLoginHandler both starts the LINE login and turns a
 * returned Intent into a LineLoginResult. logForAcquisitionUseCase receives the signed-in user on
 * every successful path.
 */
class WelcomeActionCreator(private val masterRepository: ProfileRepository,
                           private val accountUseCase: LoginRepository,
                           private val lineLoginHandler: ResultHandler,
                           private val connectionProvider: ConnectionProvider,
                           private val logForAcquisitionUseCase: LogForAcquisitionUseCase) {

    /**
     * Runs the pending login stored in the current state's welcomeProcess, linking the account
     * from that container to currentMethod.
     */
    fun loginWithMethod(currentMethod: LoginMethod) = object: SideEffect<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override fun perform(selector: Selector<out WelcomeState>, dispatcher: ActionContext<WelcomeState, AppState>, notificationDispatcher: NotifyListener<WelcomeEffect>): Completable {

            return when(val state = selector.select()) {

                // InitialState and LoadingState return an already-completed Completable, so
                // nothing runs and no transition is dispatched; the LoadingState guard keeps a
                // second tap from starting a parallel request.
                WelcomeState.InitialState,
                is WelcomeState.ProcessState.LoadingState -> {
                    Completable.complete()
                }

                is WelcomeState.ProcessState.IdealState,
                is WelcomeState.ProcessState.ErrorState -> {

                    // The smart cast to IdealState or ErrorState is what makes welcomeProcess
                    // readable here.
                    val process = state.welcomeProcess

                    when(process) {

                        // With no pending login process there is nothing to link, so the state
                        // stays where it is.
                        WelcomeProcess.InitialProcess -> {
                            Completable.complete()
                        }

                        is WelcomeProcess.LoginProcess -> {

                            val loginContainer = process.loginContainer

                            // Loading is dispatched synchronously, before the link request is
                            // subscribed, so the state is already Loading when the returned
                            // Completable starts.
                            dispatcher.dispatch(ToLoadingTransition)

                            // ログイン処理
                            accountUseCase.linkAccountFlow(
                                    loginContainer.loginMethod,
                                    currentMethod,
                                    loginContainer.userId,
                                    loginContainer.token,
                                    loginContainer.nonce
                            ).subscribeOn(IoScheduler.io())
                            .observeOn(MainThreadScheduler.mainThread())
                            .doOnError {
                                // On failure the state moves to Error and no effect is emitted;
                                // the error still propagates through ignoreElement to whoever
                                // subscribes.
                                dispatcher.dispatch(ToErrorTransition)
                            }
                            .doOnSuccess {
                                // Ideal is dispatched before the navigation effect, so the screen
                                // is out of Loading whichever branch follows.
                                dispatcher.dispatch(ToIdealTransition)
                                // The server's isAlreadyRegistered flag chooses the branch. For
                                // example, false maps to New, which leads to registration, and
                                // true maps to Registered, which leads to sign-in.
                                when(WelcomeProcessBehavior.from(it.isAlreadyRegistered)) {
                                    WelcomeProcessBehavior.New -> {
                                        // Only an email login process leads to registration here;
                                        // any other LoginProcess subtype with an unregistered
                                        // account emits no effect and simply stays in Ideal.
                                        when(process) {
                                            is WelcomeProcess.LoginProcess.EmailLoginProcess -> {
                                                // 新規アカウント登録へ
                                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToRegistration())
                                            }
                                        }
                                    }
                                    WelcomeProcessBehavior.Registered -> {
                                        // The effect carries the same LoginContainer, the type
                                        // signInToPairs takes as input.
                                        notificationDispatcher.onNotify(WelcomeEffect.SignInToPairs(loginContainer))
                                    }
                                }
                            }
                            .ignoreElement()
                        }
                    }

                }
            }

        }
    }

    /**
     * Runs each time the welcome screen appears.
     */
    fun onWelcomeShown() = object: StateSyncer<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override suspend fun syncState(su: Selector<out WelcomeState>, ds: ActionContext<WelcomeState, AppState>, kc: NotifyListener<WelcomeEffect>) {

            // インターネット接続チェック
            if(!NetworkStatus.isConnected(connectionProvider.connection())) {
                // The snackbar is only a warning; initialization below still runs when offline.
                kc.onNotify(WelcomeEffect.ShowNoInternetSnackBar)
            }

            // Always dispatched last, whatever the connectivity result was.
            ds.dispatch(WelcomeTransition.StateTransition.InitializeTransition)

        }
    }

    /**
     * Handles the Intent that comes back from the LINE login screen; a null Intent is passed
     * unchanged to lineLoginHandler.toResult.
     */
    fun signInOrUpWithLine(intent: Intent?) = object: StateSyncer<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override suspend fun syncState(su: Selector<out WelcomeState>, ds: ActionContext<WelcomeState, AppState>, kc: NotifyListener<WelcomeEffect>) {
            when(su.select()) {

                // No work is started from InitialState or while a request is already loading.
                WelcomeState.InitialState,
                is WelcomeState.ProcessState.LoadingState -> { }

                is WelcomeState.ProcessState.IdealState,
                is WelcomeState.ProcessState.ErrorState -> {
                    // Loading is dispatched before the Intent is parsed, so every branch below has
                    // to move the state out of Loading again.
                    ds.dispatch(ToLoadingTransition)

                    val lineLoginResult = lineLoginHandler.toResult(intent)

                    when(lineLoginResult) {
                        is LineLoginResult.Succeeded -> {
                            // One fresh nonce is shared by the registration check and the
                            // credential login that follows, so both calls use the same value.
                            val nonce = NonceGenerator.create()
                            // Suspends on await until the server reports whether this LINE user id
                            // is already registered; only that Boolean is kept.
                            val isAccountAlreadyForRegistration = try {
                                accountUseCase
                                    .unlinkAccountFlow(LoginMethod.Line, LoginMethod.Line, lineLoginResult.userId, lineLoginResult.token, nonce)
                                    .subscribeOn(IoScheduler.io())
                                    .map {
                                        it.isAlreadyRegistered
                                    }.await()
                            } catch (e: Exception) {
                                ds.dispatch(ToErrorTransition)
                                return
                            }

                            // For an unregistered account the flow emits the registration effect,
                            // sets Ideal and returns, so the credential login never runs.
                            if (!isAccountAlreadyForRegistration) {
                                // ユーザー登録遷移
                                kc.onNotify(WelcomeEffect.NavigateToRegistration())
                                ds.dispatch(ToIdealTransition)
                                return
                            } else {
                                // ログイン遷移
                                val registrationState = accountUseCase.loginWithCredentials(
                                        LoginMethod.Line,
                                        lineLoginResult.token,
                                        nonce
                                )

                                // loginWithCredentials returns a Result: the success value is read
                                // here, and the failure is read after this block. Exactly one of
                                // the two blocks acts.
                                registrationState.getOrNull()?.let {
                                    when (it) {
                                        is RegistrationState.SecurityQuestionState -> {
                                            ds.dispatch(ToErrorTransition)
                                            return
                                        }
                                        is RegistrationState.NewUserState -> {
                                            ds.dispatch(ToErrorTransition)
                                            return
                                        }
                                        is RegistrationState.RegisteredState -> {
                                            // For a registered user the code logs the user, clears
                                            // the app-wide state with AppAction.Clear, and
                                            // navigates to top.
                                            val me = it.me
                                            logForAcquisitionUseCase.log(me)
                                            // ログインユーザ情報のクリア
                                            AppDispatcher.dispatch(AppAction.Clear)
                                            kc.onNotify(WelcomeEffect.NavigateToTop)
                                        }
                                    }
                                }

                                // Any exception from the credential login moves the state to Error
                                // and emits no effect.
                                registrationState.exceptionOrNull()?.let {
                                    ds.dispatch(ToErrorTransition)
                                    return
                                }
                            }
                        }
                        is LineLoginResult.Cancelled -> {
                            // A cancelled LINE login returns right after Error, so it skips the
                            // Ideal dispatch at the end of this branch.
                            ds.dispatch(ToErrorTransition)
                            return
                        }
                    }

                    // Every Succeeded path that does not return early ends here.
                    ds.dispatch(ToIdealTransition)
                }
            }
        }
    }

    /**
     * Signs in with a LoginContainer; the outcome is a security question, an error, or navigation
     * to top.
     */
    fun signInToPairs(container: LoginContainer) = object: SideEffect<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override fun perform(selector: Selector<out WelcomeState>, dispatcher: ActionContext<WelcomeState, AppState>, notificationDispatcher: NotifyListener<WelcomeEffect>): Completable {

            return when(selector.select()) {

                WelcomeState.InitialState,
                is WelcomeState.ProcessState.LoadingState -> {
                    Completable.complete()
                }

                is WelcomeState.ProcessState.IdealState,
                is WelcomeState.ProcessState.ErrorState -> {
                    // Dispatched synchronously before the login call is subscribed, which blocks
                    // repeat triggers until a transition follows.
                    dispatcher.dispatch(ToLoadingTransition)

                    // The steps on the chain run in order on success or failure: the first
                    // doOnError, then doOnSuccess, then the second doOnError. A failure therefore
                    // reaches both error handlers.
                    accountUseCase.signIn(container)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .doOnError {
                        // Because the later doOnError also dispatches Error, a failed login
                        // dispatches ToErrorTransition twice.
                        dispatcher.dispatch(ToErrorTransition)
                    }
                    .doOnSuccess {
                        // The RegistrationState subtype chooses the next screen.
                        // SecurityQuestionState sets Ideal first and then navigates. NewUserState
                        // is treated as an error here. RegisteredState completes the sign-in.
                        when (it) {
                            is RegistrationState.SecurityQuestionState -> {
                                // 秘密の質問回答ページへ遷移
                                dispatcher.dispatch(ToIdealTransition)
                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToSecurityQuestion())
                            }
                            is RegistrationState.NewUserState -> {
                                // This flow offers no registration step, so a new-user answer only
                                // sets Error.
                                dispatcher.dispatch(ToErrorTransition)
                            }
                            is RegistrationState.RegisteredState -> {
                                val me = it.me
                                logForAcquisitionUseCase.log(me)
                                // ログインユーザ情報のクリア
                                AppDispatcher.dispatch(AppAction.Clear)
                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToTop)
                            }
                        }
                    }
                    .doOnError {
                        // A PairsError whose errorCode equals 3501 sends
                        // NavigateToSecurityQuestion(true). Any other error code, or any other
                        // error type, ends with only the Error state.
                        dispatcher.dispatch(ToErrorTransition)
                        when(it) {
                            is PairsError -> {
                                // 3501が返ってきた場合は秘密の質問回答ページへ遷移する
                                if(it.errorCode == 3501) {
                                    notificationDispatcher.onNotify(WelcomeEffect.NavigateToSecurityQuestion(true))
                                }
                            }
                        }
                    }
                    .ignoreElement()
                }
            }

        }
    }

    /**
     * Refreshes the session through a suspend call and routes on the result, using the same
     * branches as signInToPairs.
     */
    fun signInToPairsWithSecurityQuestion() = object: StateSyncer<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override suspend fun syncState(su: Selector<out WelcomeState>, ds: ActionContext<WelcomeState, AppState>, kc: NotifyListener<WelcomeEffect>) {

            when(su.select()) {

                WelcomeState.InitialState,
                is WelcomeState.ProcessState.LoadingState -> {}

                is WelcomeState.ProcessState.IdealState,
                is WelcomeState.ProcessState.ErrorState -> {
                    ds.dispatch(ToLoadingTransition)

                    // refreshSession returns a Result; its success value and its exception are
                    // each handled below.
                    val r1 = accountUseCase.refreshSession()

                    // These branches mirror signInToPairs: security question leads to Ideal and
                    // then navigation, a new user leads to Error, and a registered user completes
                    // the sign-in.
                    r1.getOrNull()?.let {
                        when(it) {
                            is RegistrationState.SecurityQuestionState -> {
                                // 秘密の質問回答ページへ遷移
                                ds.dispatch(ToIdealTransition)
                                kc.onNotify(WelcomeEffect.NavigateToSecurityQuestion())
                            }
                            is RegistrationState.NewUserState -> {
                                ds.dispatch(ToErrorTransition)
                            }
                            is RegistrationState.RegisteredState -> {
                                val me = it.me
                                logForAcquisitionUseCase.log(me)
                                // ログインユーザ情報のクリア
                                AppDispatcher.dispatch(AppAction.Clear)
                                kc.onNotify(WelcomeEffect.NavigateToTop)
                            }
                        }
                    }

                    // For example, a PairsError with errorCode 3501 dispatches Error and then
                    // emits NavigateToSecurityQuestion(true). Every other failure emits nothing.
                    r1.exceptionOrNull()?.let {
                        ds.dispatch(ToErrorTransition)
                        when(it) {
                            is PairsError -> {
                                // 3501が返ってきた場合は秘密の質問回答ページへ遷移する
                                if(it.errorCode == 3501) {
                                    kc.onNotify(WelcomeEffect.NavigateToSecurityQuestion(true))
                                }
                            }
                        }
                        // This early return exits syncState right after the failure has been
                        // handled.
                        return
                    }

                }
            }
        }
    }

    /**
     * Syncs the profile, then runs the Facebook sign-in with the given Activity and
     * CallbackManager. The outcome leads to a security question, to registration with the new
     * user's details, or to top.
     */
    fun signInWithFacebook(activity: Activity, callbackManager: CallbackManager) = object: SideEffect<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override fun perform(selector: Selector<out WelcomeState>, dispatcher: ActionContext<WelcomeState, AppState>, notificationDispatcher: NotifyListener<WelcomeEffect>): Completable {

            return when(selector.select()) {

                WelcomeState.InitialState,
                is WelcomeState.ProcessState.LoadingState-> {
                    Completable.complete()
                }

                is WelcomeState.ProcessState.ErrorState,
                is WelcomeState.ProcessState.IdealState -> {
                    dispatcher.dispatch(ToLoadingTransition)

                    // flatMap starts the Facebook sign-in only after the profile sync succeeds; if
                    // the sync fails, sign-in never starts and the error goes straight to the
                    // doOnError handlers.
                    masterRepository.syncProfileSingle()
                    .flatMap {
                        accountUseCase.signInWithActivity(activity, callbackManager)
                    }
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainThreadScheduler.mainThread())
                    .doOnError {
                        // Error is dispatched before the error type is examined, so even a user
                        // cancellation leaves the state at Error.
                        dispatcher.dispatch(ToErrorTransition)
                        when (it) {
                            is InternalError -> {
                                when (it.type) {
                                    // These two InternalError types are cancellations by the user;
                                    // return@doOnError leaves this handler early, so
                                    // no message is shown. Every other InternalError type falls
                                    // through with no message.
                                    InternalError.Type.CancelledWhenFBPermissionRequested,
                                    InternalError.Type.CancelledWhenFirebaseAuthSMSLogin -> {
                                        // userのキャンセルなのでエラー表示はしない。
                                        return@doOnError
                                    }
                                }
                            }
                            is FacebookException -> {
                                // A FacebookException's localized message is shown as a snackbar
                                // only when that message is non-null.
                                it.localizedMessage?.let {
                                    notificationDispatcher.onNotify(WelcomeEffect.ShowErrorSnackBar(it))
                                }
                            }
                        }
                    }
                    .doOnSuccess {
                        // A new user carries newUserInformation into the registration effect, and
                        // no transition is dispatched before that navigation. The
                        // security-question branch dispatches Ideal first.
                        when (it) {
                            is RegistrationState.SecurityQuestionState -> {
                                ds@ dispatcher.dispatch(ToIdealTransition)
                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToSecurityQuestion())
                            }
                            is RegistrationState.NewUserState -> {
                                // Facebookでのログイン・新規ユーザー登録
                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToRegistration(it.newUserInformation))
                            }
                            is RegistrationState.RegisteredState -> {
                                // On a registered user the code logs the user, dispatches
                                // AppAction.Clear and navigates to top, the same sequence used by
                                // the other flows.
                                val me = it.me
                                logForAcquisitionUseCase.log(me)
                                // ログインユーザ情報のクリア
                                AppDispatcher.dispatch(AppAction.Clear)
                                notificationDispatcher.onNotify(WelcomeEffect.NavigateToTop)
                            }
                        }
                    }
                    .doOnError {
                        // This second handler also runs for every error reaching it, so Error is
                        // dispatched again. It adds the security-question navigation when a
                        // PairsError has errorCode 3501.
                        dispatcher.dispatch(ToErrorTransition)
                        when(it) {
                            is PairsError -> {
                                // 3501が返ってきた場合は秘密の質問回答ページへ遷移する
                                if(it.errorCode == 3501) {
                                    notificationDispatcher.onNotify(WelcomeEffect.NavigateToSecurityQuestion(true))
                                }
                            }
                        }
                    }
                    .ignoreElement()

                }
            }

        }
    }

    /**
     * Starts the LINE login from the given Activity; the Intent it returns is handled later by
     * signInOrUpWithLine.
     */
    fun signInWithLine(activity: Activity) = object: StateSyncer<WelcomeState, AppState, WelcomeState, WelcomeEffect> {

        override suspend fun syncState(su: Selector<out WelcomeState>, ds: ActionContext<WelcomeState, AppState>, kc: NotifyListener<WelcomeEffect>) {

            when(su.select()) {
                // InitialState and LoadingState both leave this syncer with no work done.
                WelcomeState.InitialState -> {
                }

                is WelcomeState.ProcessState.LoadingState -> {
                }

                is WelcomeState.ProcessState.IdealState,
                is WelcomeState.ProcessState.ErrorState -> {

                    ds.dispatch(ToLoadingTransition)

                    // The profile is synced first, and its Result decides whether the LINE login
                    // starts.
                    val syncProfileCondition = masterRepository.syncProfile()

                    // A failed profile sync moves the state to Error and returns at once.
                    if (syncProfileCondition.isFailure) {
                        ds.dispatch(ToErrorTransition)
                        return
                    }

                    // On success, the Result from loginWithMethod holds the nonce, and that nonce
                    // is passed to the LINE login handler.
                    val authorizeCondition = accountUseCase.loginWithMethod(LoginMethod.Line)

                    // getOrThrow cannot throw inside this branch, because isSuccess has just been
                    // checked.
                    if(authorizeCondition.isSuccess) {
                        val nonce = authorizeCondition.getOrThrow()
                        lineLoginHandler.handle(activity, nonce)
                    }

                    // Ideal is dispatched once the handler has been called or the authorization
                    // has failed; an authorization failure shows no error.
                    ds.dispatch(ToIdealTransition)
                }
            }

        }
    }

}
