/*
 * Android Application class that holds app-wide objects, keeps one Session per Environment in
 * runningSession, and mirrors the session list in appStore state as entries with a currentIndex.
 * onCreate runs initializeApp, which installs the Rx error handler, starts handlers, sets up
 * notifications, logging, remote config and app callbacks, subscribes to store events, and then
 * sets up Facebook and AppsFlyer for the current environment. Store events for added, replaced,
 * deactivated and activated sessions update runningSession and dispatch matching AppActions.
 * Deactivation restarts the UI at SplashActivity. The lateinit fields must be assigned before
 * initializeApp runs, because reading an unset lateinit property throws
 * UninitializedPropertyAccessException.
 */
package jp.garrator.android.pairs.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.android.AndroidInjector
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.infra.preference.SessionVolatilePreference
import jp.garrator.android.pairs.infra.repository.PopupRepository
import jp.garrator.android.pairs.presentation.launcher.SplashActivity
import unnamed.SessionHandle
import unnamed.UiSchedulers
import unnamed.AppComponent
import unnamed.AppModule3
import unnamed.RxPlugins
import unnamed.SupportNotificationManager
import unnamed.AppEffect
import unnamed.PartnerState
import unnamed.AppEvent
import unnamed.AppDispatcher
import unnamed.Environment
import unnamed.addTo
import unnamed.AppState
import unnamed.SessionInjector
import unnamed.Logger
import unnamed.AppAction
import unnamed.Store
import unnamed.events
import unnamed.firstState
import unnamed.states
import unnamed.CrashlyticsTree
import unnamed.RunningSession
import unnamed.DaggerAppComponent
import unnamed.SessionHooks
import unnamed.BaseDaggerApplication
import unnamed.AppLaunchCompletionHandler
import unnamed.AppLifecycleHandler
import unnamed.DisposableBag
import unnamed.SessionComponent
import unnamed.SessionModule
import unnamed.RemoteConfig
import unnamed.RemoteConfigSettings

open class Pairs : BaseDaggerApplication() {

    lateinit var appComponent: AppComponent

    lateinit var appLaunchCompletionHandler: AppLaunchCompletionHandler

    lateinit var appLifecycleHandler: AppLifecycleHandler

    /**
     * Holds Session handles keyed by Environment and supports add, get, contains, replace and
     * persist. It also supplies the current environment used at startup.
     */
    lateinit var runningSession: RunningSession

    /**
     * Its state carries the session entries, currentIndex, needsSession, isReady and the lifecycle
     * value. The subscriptions below react to its events and states.
     */
    lateinit var appStore: Store<AppState, AppAction, AppEffect>

    /**
     * Every Rx subscription made here is added to this bag's composite.
     */
    lateinit var disposable: DisposableBag

    lateinit var crashlytics: FirebaseCrashlytics

    lateinit var supportNotificationManager: SupportNotificationManager

    /**
     * When the state has needsSession set, the method first registers a session and appends a
     * matching inactive entry. It then resolves the entry at currentIndex to its Session. An index
     * outside the session list throws, and so does a handle that is not a Session, because the
     * cast is unchecked.
     */
    fun getSession(): Session {

        val state = appStore.currentState

        if (state.needsSession) {
            val entry = PartnerState.createLoggedOut(runningSession.currentEnvironment())
            val environment: Environment = entry.environment
            // For an environment that is already registered, getOrCreateSession reuses that
            // session's component, so no second component is built.
            val session: Session = Session.create(this, environment, getOrCreateSession(environment))
            runningSession.add(session)
            appStore.setState(state.copy(sessions = state.sessions + entry))
        }

        // Reads the store again instead of reusing the earlier snapshot, so the entry appended by
        // setState above can be found.
        val current = appStore.currentState.sessions[appStore.currentState.index]

        val session: Session = runningSession.get(current.environment) as Session
        return session
    }

    /** getSession() in the property form that its callers read. */
    val session: Session
        @JvmName("currentSession") get() = getSession()

    fun getSessionComponent(): SessionInjector {
        return getSession().injector()
    }

    /** The current session's injector, as the session's workers name it. */
    val sessionStore: SessionInjector
        get() = getSessionComponent()

    fun getPopupRepository(): PopupRepository {
        return getSession().popupRepository()
    }

    /**
     * The preference file name comes from the current session's environment, so each environment
     * reads its own SharedPreferences. Calling this goes through getSession and can therefore
     * register a session.
     */
    fun getSessionVolatilePreference(): SessionVolatilePreferenceType {
        val environment = getSession().environment()
        val preferences = getSharedPreferences(
            environment.getBaseName(this),
            Context.MODE_PRIVATE
        )
        return SessionVolatilePreference(preferences)
    }

    /**
     * Building a new component only for an unknown environment keeps one SessionComponent per
     * environment, even when the Session object wrapping it is recreated.
     */
    private fun getOrCreateSession(environment: Environment): SessionComponent {
        return if (runningSession.contains(environment)) {
            val handle: SessionHandle = runningSession.get(environment)
            (handle as Session).component()
        } else {
            appComponent.sessionComponentBuilder().sessionModule(SessionModule(environment)).build()
        }
    }

    private fun initAppEvents() {
        ActivityLifecycleRegistrar.register(this)
    }

    private fun subscribeToAppEvents() {

        appStore
            .events()
            .ofType(AppEvent.SessionAdded::class.java)
            .subscribeBy(
                onNext = {
                    val environment: Environment = it.entry.environment
                    if (!runningSession.contains(environment)) {
                        // The contains check keeps a second session from being added for an
                        // environment that is already running.
                        runningSession.add(Session.create(this, environment, getOrCreateSession(environment)))
                    }
                    AppDispatcher.dispatch(AppAction.AddSession(it.entry))
                }
            )
            .addTo(disposable.composite())

        appStore
            .events()
            .ofType(AppEvent.SessionReplaced::class.java)
            .subscribeBy(
                onNext = {
                    val environment: Environment = it.entry.environment
                    val session = Session.create(this, environment, getOrCreateSession(environment))
                    runningSession.replace(session, it.target)
                    AppDispatcher.dispatch(AppAction.AddSession(it.entry))
                }
            )
            .addTo(disposable.composite())

        appStore.events()
            .ofType(AppEvent.SessionDeactivated::class.java)
            .doOnNext {
                SessionHooks.onDeactivated(
                    applicationContext,
                    getSessionVolatilePreference()
                )
            }
            .doOnNext {
                getSession().sessionCache().clear()
            }
            .subscribeBy(
                onNext = {
                    val state = appStore.currentState
                    val entry: PartnerState = state.sessions[state.index]
                    val inactive = entry.toLoggedOutState()
                    val environment = entry.environment
                    runningSession.add(Session.create(this, environment, getOrCreateSession(environment)))
                    AppDispatcher.dispatch(AppAction.LogOutSession(inactive))
                    val splashActivityIntent =
                        SplashActivity.createIntent(
                            this,
                            Launcher.Default()
                        )
                    splashActivityIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(splashActivityIntent)
                }
            )
            .addTo(disposable.composite())

        appStore.events()
            .ofType(AppEvent.SessionActivated::class.java)
            .doOnNext {
                SessionHooks.onActivated(
                    applicationContext,
                    getSessionVolatilePreference()
                )
            }
            .subscribeBy(
                onNext = {
                    val state = appStore.currentState
                    val active = when (val entry: PartnerState = state.sessions[state.index]) {
                        is PartnerState.LoggedInState -> entry
                        is PartnerState.LoggedOutState -> entry.toLoggedIn()
                    }
                    AppDispatcher.dispatch(AppAction.LogInSession(active))
                }
            )
            .addTo(disposable.composite())

        // distinctUntilChanged makes onEnvironmentReady run only when the ready environment
        // differs from the previous one. For example, ready states with environments A, A, B
        // trigger it for A and then for B.
        appStore.states()
            .filter { it.isReady }
            .map { it.currentSession.environment }
            .distinctUntilChanged()
            .subscribeBy(
                onNext = { onEnvironmentReady(it) }
            )
            .addTo(disposable.composite())

        // Only OnPause has an effect, which is to persist runningSession. Every other lifecycle
        // value is ignored. The states are handled on the main thread.
        appStore.states()
            .observeOn(UiSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    when (it.lifecycle) {
                        AppLifecycle.OnPause -> runningSession.persist()
                        AppLifecycle.OnCreate -> {
                        }

                        AppLifecycle.OnStart -> {
                        }

                        AppLifecycle.OnResume -> {
                        }

                        AppLifecycle.OnStop -> {
                        }

                        AppLifecycle.OnDestroy -> {
                        }

                        AppLifecycle.OnAny -> {
                        }
                    }
                }
            )
            .addTo(disposable.composite())
    }

    private fun initRemoteConfig() {
        RemoteConfig.initialize(RemoteConfigSettings(applicationContext).enabled(true))
    }

    private fun initAppsFlyer(environment: Environment) {
        with(AppsFlyerLib.getInstance()) {
            // The same dev key is given to both init and start. The additional data tags AppsFlyer
            // reports with the service-region code.
            init(environment.appsFlyer, AttributionListener(), this@Pairs)
            setDebugLog(false)
            setAdditionalData(
                mapOf(
                    "service_region" to environment.serviceRegion().code
                )
            )
            start(this@Pairs, environment.appsFlyer)
        }
    }

    /**
     * Runs once during initializeApp and again from onEnvironmentReady, so it may run several
     * times with different environments.
     */
    private fun initFacebook(environment: Environment) {
        FacebookSdk.setApplicationId(environment.facebook.applicationId)
        FacebookSdk.setClientToken(environment.facebook.clientToken)
        AppEventsLogger.activateApp(this)
    }

    private fun startAppLifecycleHandler() {
        appLifecycleHandler.start()
    }

    private fun startAppLaunchHandler() {
        appLaunchCompletionHandler.start()
    }

    /**
     * The channel id and name come from string resources, and the channel is created with
     * IMPORTANCE_HIGH.
     */
    private fun createNotificationChannel() {
        // Android8.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(
                    getString(R.string.common_notification_channel_id),
                    getString(R.string.common_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }


    /**
     * The Rx error handler is installed first so that errors raised by later steps reach Logger.
     * subscribeToAppEvents runs before the Facebook and AppsFlyer setup. The method is open, so a
     * subclass can replace the whole order.
     */
    open fun initializeApp() {
        installRxErrorHandler()

        startAppLifecycleHandler()
        startAppLaunchHandler()
        createNotificationChannel()
        initCrashlytics()
        initRemoteConfig()
        initSupportNotifications()
        initAppEvents()
        subscribeToAppEvents()
        // Both SDKs are set up again from onEnvironmentReady whenever the store reaches a ready
        // state with a new environment.
        initFacebook(runningSession.currentEnvironment())
        initAppsFlyer(runningSession.currentEnvironment())
    }

    private fun initCrashlytics() {
        Logger.plant(CrashlyticsTree(crashlytics))
    }

    private fun installRxErrorHandler() {
        RxPlugins.setErrorHandler(::onRxError)
    }

    /**
     * For OnErrorNotImplementedException the wrapped cause is logged first and the wrapper itself
     * is logged after it, so such errors produce two entries.
     */
    private fun onRxError(err: Throwable) {
        if (err is OnErrorNotImplementedException) {
            Logger.error(err.cause)
        }
        Logger.error(err)
    }

    private fun onEnvironmentReady(env: Environment) {
        initFacebook(env)
        initAppsFlyer(env)
        SessionHooks.onEnvironmentReady(
            applicationContext,
            getSessionVolatilePreference()
        )
    }

    override fun applicationInjector(): AndroidInjector<out BaseDaggerApplication> {
        return DaggerAppComponent.builder().appModule(AppModule3(this)).build()
    }

    /**
     * Android component injection goes through getSessionComponent, so the first injection can
     * create a session through getSession.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return getSessionComponent().androidInjector()
    }

    override fun onCreate() {
        super.onCreate()
        initializeApp()
    }

    private fun initSupportNotifications() {
        supportNotificationManager.initialize()
    }

    /**
     * Takes only the first state. The splash screen opens when a session is needed, when there is
     * no current session, or when the current session is inactive. An active session leaves the UI
     * as it is.
     */
    fun observeAppState() {
        appStore.firstState()
            .observeOn(UiSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    with(it) {
                        when {
                            needsSession ||
                                currentSessionOrNull == null -> {
                                openSplashActivity()
                            }

                            currentSessionOrNull is PartnerState.LoggedOutState -> {
                                openSplashActivity()
                            }

                            else -> {}
                        }
                    }
                }
            )
            .addTo(disposable.composite())
    }

    private fun openSplashActivity() {
        val splashActivityIntent =
            SplashActivity.createIntent(
                this,
                Launcher.Default()
            )
        splashActivityIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(splashActivityIntent)
    }

    /**
     * Registers the pairs argument rather than this.
     */
    fun registerCallbacks(pairs: Pairs) {
        ActivityLifecycleRegistrar.register(pairs)
    }

    fun getComponent(): AppComponent {
        return appComponent
    }

    /**
     * The process has gone to the background (ActivityLifecycleRegistrar sees it when an activity
     * is destroyed): the app's lifecycle becomes OnPause, which persists the running sessions.
     */
    fun onEnterBackground(pairs: Pairs) {
        AppDispatcher.dispatch(AppAction.UpdateAppLifecycle(AppLifecycle.OnPause))
    }

    /**
     * The callbacks only write to the log. A null map is logged as the string "null".
     */
    internal class AttributionListener : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            Logger.info(conversionData.toString())
        }

        override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
            Logger.info(attributionData.toString())
        }

        override fun onConversionDataFail(error: String?) {
            Logger.warning(error)
        }

        override fun onAttributionFailure(error: String?) {
            Logger.warning(error)
        }
    }
}
