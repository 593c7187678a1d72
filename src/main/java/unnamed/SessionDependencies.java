/*
 * Static helpers that each write one dependency into a single field of a Session. Every helper
 * assigns its argument directly, with no null check or validation, so a null argument is stored as
 * null and a second call replaces whatever the first one set. The helpers touch separate fields
 * and read nothing back, so they can be called in any order, and each field holds only what its
 * setter last wrote. Several method names differ from the field or argument type they handle, as
 * noted on those methods.
 */
package unnamed;

import androidx.work.WorkManager;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import jp.garrator.android.pairs.analytics.AnalyticsService;
import jp.garrator.android.pairs.application.Session;
import jp.garrator.android.pairs.consent.sdk.SdkConsentHandler;
import jp.garrator.android.pairs.core.main.data.session.MeStatusObserver;
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.identity_verification.freeze_user.presentation.FreezeHandler;
import jp.garrator.android.pairs.infra.repository.PopupRepository;
import jp.garrator.android.pairs.master.MasterUseCase;
import jp.garrator.android.pairs.message.data.repository.DraftMessageSaver;
import jp.garrator.android.pairs.misc.CrashlyticsHandler;
import jp.garrator.android.pairs.notification.handler.UnreadNotificationPollingHandler;
import jp.garrator.android.pairs.session.LocationUpdater;
import jp.garrator.android.pairs.system.AbTestRepositoryHandler;
import jp.garrator.android.pairs.system.BillingRestorationHandler;
import jp.garrator.android.pairs.system.FirebaseRemoteConfigHandler;
import jp.garrator.android.pairs.system.ScreenRecordPermissionHandler;
import jp.garrator.android.pairs.system.ServiceAvailabilityHandler;
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository;

public final class SessionDependencies {
    /**
     * Like every helper here, it returns nothing and does not report whether a handler was already
     * set.
     */
    public static void setServiceAvailabilityHandler(Session session, ServiceAvailabilityHandler handler) {
        session.serviceAvailabilityHandler = handler;
    }

    /**
     * Writes the AppCoroutineScope into session.sessionCoroutineScope; no other field is touched.
     */
    public static void setProfileData(Session session, AppCoroutineScope coroutineScope) {
        session.sessionCoroutineScope = coroutineScope;
    }

    /**
     * The target field is sessionVolatilePreference, whose declared type must accept a
     * SessionVolatilePreferenceType.
     */
    public static void setSessionVolatilePreferenceType(Session session, SessionVolatilePreferenceType sessionVolatilePreferenceType) {
        session.sessionVolatilePreference = sessionVolatilePreferenceType;
    }

    public static void setUnreadNotificationPollingHandler(Session session, UnreadNotificationPollingHandler unreadNotificationPollingHandler) {
        session.unreadNotificationPollingHandler = unreadNotificationPollingHandler;
    }

    /**
     * Stores a UtmCampaignStore into utmCampaignRepository, so that field's type must be
     * assignable from UtmCampaignStore.
     */
    public static void setUtmCampaignRepository(Session session, UtmCampaignStore utmCampaignStore) {
        session.utmCampaignRepository = utmCampaignStore;
    }

    /**
     * The webViewUrlProvider field receives the web pages' addresses (WebViewUrls, which
     * infra.webview.WebViewUrlProvider gives).
     */
    public static void setWebViewUrlProvider(Session session, WebViewUrls webViewUrls) {
        session.webViewUrlProvider = webViewUrls;
    }

    /**
     * Keeps the WorkManager reference passed in; this class never obtains one itself.
     */
    public static void setWorkManager(Session session, WorkManager workManager) {
        session.workManager = workManager;
    }

    public static void setAbTestRepository(Session session, AbTestRepository abTestRepository) {
        session.abTestRepository = abTestRepository;
    }

    public static void setAbTestRepositoryHandler(Session session, AbTestRepositoryHandler abTestRepositoryHandler) {
        session.abTestRepositoryHandler = abTestRepositoryHandler;
    }

    /**
     * accountUseCase receives a LoginRepository here.
     */
    public static void setAccountUseCase(Session session, LoginRepository loginRepository) {
        session.accountUseCase = loginRepository;
    }

    /**
     * analyticsLogHandler is filled with an EventController.
     */
    public static void setAnalyticsLogHandler(Session session, EventController eventController) {
        session.analyticsLogHandler = eventController;
    }

    public static void setAnalyticsLogger(Session session, AnalyticsLogger analyticsLogger) {
        session.analyticsLogger = analyticsLogger;
    }

    public static void setAnalyticsService(Session session, AnalyticsService analyticsService) {
        session.analyticsService = analyticsService;
    }

    /**
     * store takes the app's ReducerStore<AppState, AppAction, Reducer>, the type that the handlers
     * take; a store with other type arguments will not compile here.
     */
    public static void setEventStore(Session session, ReducerStore<AppState, AppAction, Reducer> reducerStore) {
        session.store = reducerStore;
    }

    /**
     * autoUpdater is set to a NotificationBadgePresenter.
     */
    public static void setAutoUpdater(Session session, NotificationBadgePresenter notificationBadgePresenter) {
        session.autoUpdater = notificationBadgePresenter;
    }

    public static void setBillingRestorationHandler(Session session, BillingRestorationHandler billingRestorationHandler) {
        session.billingRestorationHandler = billingRestorationHandler;
    }

    /**
     * compulsoryConsentHandler is set to a ConsentCoordinator; sdkConsentHandler is a separate
     * field, set by setSdkConsentHandler.
     */
    public static void setCompulsoryConsentHandler(Session session, ConsentCoordinator consentCoordinator) {
        session.compulsoryConsentHandler = consentCoordinator;
    }

    public static void setCrashlyticsHandler(Session session, CrashlyticsHandler crashlyticsHandler) {
        session.crashlyticsHandler = crashlyticsHandler;
    }

    /**
     * dataStoreService receives a DatabaseCleaner.
     */
    public static void setDataStoreService(Session session, DatabaseCleaner databaseCleaner) {
        session.dataStoreService = databaseCleaner;
    }

    public static void setBackgroundTask(Session session, SessionEventHandler backgroundTask) {
        session.sessionEventHandler = backgroundTask;
    }

    /**
     * disposable holds the given holder (SessionDisposable); replacing it here does not dispose the
     * earlier one.
     */
    public static void setDisposable(Session session, DisposableHolder disposable) {
        session.disposable = disposable;
    }

    public static void setDraftMessageSaver(Session session, DraftMessageSaver draftMessageSaver) {
        session.draftMessageSaver = draftMessageSaver;
    }

    public static void setFirebaseRemoteConfigHandler(Session session, FirebaseRemoteConfigHandler firebaseRemoteConfigHandler) {
        session.firebaseRemoteConfigHandler = firebaseRemoteConfigHandler;
    }

    public static void setFreezeHandler(Session session, FreezeHandler freezeHandler) {
        session.freezeHandler = freezeHandler;
    }

    public static void setLocationUpdater(Session session, LocationUpdater locationUpdater) {
        session.locationUpdater = locationUpdater;
    }

    public static void setMasterUseCase(Session session, MasterUseCase masterUseCase) {
        session.masterUseCase = masterUseCase;
    }

    /**
     * meRepository receives a MeRepository (MeRepository2 in Kotlin); meStatusObserver is a
     * separate field, set by setMeStatusObserver.
     */
    public static void setMeRepository(Session session, MeRepository meRepository2) {
        session.meRepository = meRepository2;
    }

    public static void setMeStatusObserver(Session session, MeStatusObserver meStatusObserver) {
        session.meStatusObserver = meStatusObserver;
    }

    /**
     * Stores the MixpanelAPI reference as given, so the session shares that instance with every
     * other holder of it.
     */
    public static void setMixpanelApi(Session session, MixpanelAPI mixpanelAPI) {
        session.mixpanelApi = mixpanelAPI;
    }

    public static void setPopupRepository(Session session, PopupRepository popupRepository) {
        session.popupRepository = popupRepository;
    }

    /**
     * restModeStatusRepository receives an EnabledStateSource.
     */
    public static void setRestModeStatusRepository(Session session, EnabledStateSource enabledStateSource) {
        session.restModeStatusRepository = enabledStateSource;
    }

    public static void setScreenRecordPermissionHandler(Session session, ScreenRecordPermissionHandler screenRecordPermissionHandler) {
        session.screenRecordPermissionHandler = screenRecordPermissionHandler;
    }

    /**
     * sdkConsentHandler receives the SDK consent handler.
     */
    public static void setSdkConsentHandler(Session session, SdkConsentHandler sdkConsentHandler) {
        session.sdkConsentHandler = sdkConsentHandler;
    }
}
