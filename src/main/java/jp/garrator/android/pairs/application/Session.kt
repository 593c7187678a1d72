/*
 * Runs one app session bound to a single Environment. create() builds a fresh SessionComponent
 * from the environment's component. initialize() has that component fill every lateinit field,
 * then starts the handlers in a fixed order and ends with a background login check. pause() and
 * applyInfo() forward to the analytics log handler and the volatile preference, while destroy()
 * tears down the disposable container and the coroutine scope. initialize() must run before any
 * other lifecycle call, since each one reads lateinit fields; equality and hashing use only the
 * environment.
 */
package jp.garrator.android.pairs.application

import android.app.Application
import androidx.work.WorkManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.consent.sdk.SdkConsentHandler
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeHandler
import jp.garrator.android.pairs.infra.repository.PopupRepository
import jp.garrator.android.pairs.master.MasterUseCase
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver
import jp.garrator.android.pairs.misc.CrashlyticsHandler
import jp.garrator.android.pairs.notification.handler.UnreadNotificationPollingHandler
import jp.garrator.android.pairs.session.LocationUpdater
import jp.garrator.android.pairs.system.AbTestRepositoryHandler
import jp.garrator.android.pairs.system.BillingRestorationHandler
import jp.garrator.android.pairs.system.FirebaseRemoteConfigHandler
import jp.garrator.android.pairs.system.ScreenRecordPermissionHandler
import jp.garrator.android.pairs.system.ServiceAvailabilityHandler
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.AnalyticsLogHandler
import unnamed.AppAction
import unnamed.AnalyticsLogger
import unnamed.AppEvent
import unnamed.AppEventBus
import unnamed.AppState
import unnamed.ConsentCoordinator
import unnamed.DatabaseCleaner
import unnamed.EnabledStateSource
import unnamed.Environment
import unnamed.EnvironmentComponent
import unnamed.MeRepository
import unnamed.LoginRepository
import unnamed.NotificationBadgePresenter
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.SessionComponent
import unnamed.SessionCoroutineScope
import unnamed.SessionDisposable
import unnamed.SessionEventHandler
import unnamed.SessionInfo
import unnamed.SessionInjector
import unnamed.SessionLifecycle
import unnamed.SessionModule
import unnamed.TextHolder
import unnamed.UtmCampaignStore
import unnamed.WebViewUrlProvider

class Session(
    private val application: Application,
    private val sessionEnvironment: Environment,
    val environmentComponent: EnvironmentComponent,
    val sessionComponent: SessionComponent,
) : SessionLifecycle {

    /**
     * Every lateinit field here is assigned by sessionComponent.inject(this) inside initialize();
     * reading one before that throws UninitializedPropertyAccessException.
     */
    lateinit var store: ReducerStore<AppState, AppAction, Reducer>

    lateinit var disposable: SessionDisposable

    lateinit var sessionCoroutineScope: SessionCoroutineScope

    lateinit var analyticsLogHandler: AnalyticsLogHandler

    lateinit var sessionEventHandler: SessionEventHandler

    lateinit var autoUpdater: NotificationBadgePresenter

    lateinit var sessionVolatilePreference: SessionVolatilePreferenceType

    lateinit var meStatusObserver: MeStatusObserver

    lateinit var draftMessageSaver: DraftMessageSaver

    lateinit var locationUpdater: LocationUpdater

    lateinit var analyticsLogger: AnalyticsLogger

    lateinit var unreadNotificationPollingHandler: UnreadNotificationPollingHandler

    lateinit var compulsoryConsentHandler: ConsentCoordinator

    lateinit var sdkConsentHandler: SdkConsentHandler

    lateinit var freezeHandler: FreezeHandler

    lateinit var screenRecordPermissionHandler: ScreenRecordPermissionHandler

    lateinit var firebaseRemoteConfigHandler: FirebaseRemoteConfigHandler

    lateinit var dataStoreService: DatabaseCleaner

    lateinit var crashlyticsHandler: CrashlyticsHandler

    lateinit var analyticsService: AnalyticsService

    lateinit var accountUseCase: LoginRepository

    lateinit var masterUseCase: MasterUseCase

    lateinit var meRepository: MeRepository

    lateinit var serviceAvailabilityHandler: ServiceAvailabilityHandler

    lateinit var abTestRepositoryHandler: AbTestRepositoryHandler

    internal lateinit var billingRestorationHandler: BillingRestorationHandler

    lateinit var workManager: WorkManager

    lateinit var popupRepository: PopupRepository

    lateinit var utmCampaignRepository: UtmCampaignStore

    lateinit var abTestRepository: AbTestRepository

    lateinit var webViewUrlProvider: WebViewUrlProvider

    lateinit var restModeStatusRepository: EnabledStateSource

    /** restModeStatusRepository under the name that the launch's rest-mode check reads. */
    val restModeRepository: EnabledStateSource
        get() = restModeStatusRepository

    lateinit var mixpanelApi: MixpanelAPI

    /**
     * Property form of environment(): it always returns the constructor's environment, so it stays
     * the same for the whole session.
     */
    val currentEnvironment: Environment
        get() = environment()

    override fun environment(): Environment = sessionEnvironment

    /** The session's component, which Pairs reuses when it recreates the session of this environment. */
    fun component(): SessionComponent = sessionComponent

    /** Injects the session's activities and fragments (Pairs.androidInjector). */
    fun injector(): SessionInjector = sessionComponent

    fun popupRepository(): PopupRepository = popupRepository

    /** What the session keeps between launches; cleared when the session is signed out. */
    fun sessionCache(): SessionVolatilePreferenceType = sessionVolatilePreference

    override fun initialize() {
        // Must stay first, because every line after it reads a field that this call assigns.
        sessionComponent.inject(this)
        // Handlers start in exactly this order, and the login check runs last, after all of them
        // have been started.
        dataStoreService.deleteStaleDatabases()
        autoUpdater.bindActions()
        unreadNotificationPollingHandler.start()
        meStatusObserver.start()
        locationUpdater.observeSession()
        analyticsLogger.start()
        compulsoryConsentHandler.observeConsentState()
        freezeHandler.initialize()
        screenRecordPermissionHandler.initialize()
        firebaseRemoteConfigHandler.initialize()
        crashlyticsHandler.initialize()
        analyticsService.initialize()
        analyticsLogHandler.initialize()
        sdkConsentHandler.initialize()
        serviceAvailabilityHandler.initialize()
        abTestRepositoryHandler.initialize()
        billingRestorationHandler.initialize()
        // Returns at once, because any fetching happens in a coroutine launched on the session
        // scope.
        logInIfPossible()
    }

    override fun pause() {
        // Only the analytics log handler is told about pauses; the other handlers are not touched
        // here.
        analyticsLogHandler.write()
    }

    override fun destroy() {
        // Calling destroy() before initialize() throws, because these fields are still unassigned.
        disposable.composite().dispose()
        // logInIfPossible launches its fetches on this same scope.
        sessionCoroutineScope.cancel()
        workManager.cancelAllWork()
    }

    override fun applyInfo(info: SessionInfo) {
        // State is written before flags, and both come from the same SessionInfo.
        sessionVolatilePreference.updateState(info.state)
        sessionVolatilePreference.updateFlags(info.flags)
    }

    fun saveUtmCampaign(utmCampaign: TextHolder) {
        utmCampaignRepository.setUtmCampaign(utmCampaign)
    }

    // Loads master data and then the current user; announces the login only when both succeed.
    private fun logInIfPossible() {
        // When no account is logged in, nothing is launched and SessionActivated is never posted from
        // here.
        if (accountUseCase.isLoggedIn) {
            sessionCoroutineScope.launch {
                // fetchMe runs only after updateMasterIfNeeded succeeds; a failure at either step is
                // dropped, and nothing here retries or reports it.
                masterUseCase.updateMasterIfNeeded().onSuccess {
                    meRepository.fetchMe().onSuccess {
                        AppEventBus.post(AppEvent.SessionActivated)
                    }
                }
            }
        }
    }

    /**
     * Two sessions with the same environment are equal even if their components or injected fields
     * differ, which keeps this consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is Session && other.environment() == environment()

    override fun hashCode(): Int = environment().hashCode()

    companion object {
        // Each call builds a new SessionComponent with a fresh SessionModule, so two sessions made
        // here never share a component.
        fun create(
            application: Application,
            environment: Environment,
            environmentComponent: EnvironmentComponent,
        ): Session = Session(
            application,
            environment,
            environmentComponent,
            environmentComponent.sessionComponentBuilder().sessionModule(SessionModule(environment)).build(),
        )
    }
}
