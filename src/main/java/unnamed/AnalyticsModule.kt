/*
 * Provides the analytics dependencies: Retrofit API interfaces, the AppsFlyer, Facebook and
 * Firebase SDK entry points, and the AnalyticsService that combines several senders. Each provider
 * either returns an SDK instance or builds an object from the arguments it is given. The providers
 * share no state, so they can be called in any order once their parameters have been resolved.
 */
package unnamed

import android.app.Application
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import jp.garrator.android.pairs.analytics.AnalyticsService
import jp.garrator.android.pairs.analytics.appsflyer.AppsFlyerSender
import jp.garrator.android.pairs.analytics.bulk.AnalyticsLogHandler
import jp.garrator.android.pairs.analytics.domain.SyncProfileUseCase
import jp.garrator.android.pairs.analytics.firebase.FirebaseSender
import jp.garrator.android.pairs.analytics.mixpanel.MixpanelSender

class AnalyticsModule {

    /**
     * Both API providers pass the interface's Class object to b on the given Rc3 and return the
     * result under the interface type.
     */
    fun provideAccountApi(retrofit: Rc3): ActionLogRepository.ActionLogApi =
        retrofit.b(ActionLogRepository.ActionLogApi::class.java)

    fun provideNotificationApi(retrofit: Rc3): AnalyticsRepository.AnalyticsService2 =
        retrofit.b(AnalyticsRepository.AnalyticsService2::class.java)

    /**
     * The result is typed as AnalyticsListener, so callers see only that interface and not
     * AnalyticsService itself.
     */
    fun provideAnalyticsService(
        coroutineScope: AppCoroutineScope,
        syncProfileUseCase: SyncProfileUseCase,
        firebase: FirebaseSender,
        appsFlyer: AppsFlyerSender,
        facebook: AnalyticsTracker,
        actionLog: ActionLogSaver,
        google: ConversionTracker,
        mixpanel: MixpanelSender
    ): AnalyticsListener =
        AnalyticsService(coroutineScope, syncProfileUseCase, firebase, appsFlyer, facebook, actionLog, google, mixpanel)

    fun provideFacebookEventsLogger(application: Application): AppEventsLogger =
        AppEventsLogger.newLogger(application)

    /**
     * AppsFlyerLib.getInstance returns a process-wide singleton.
     */
    fun provideAppsFlyerLib(): AppsFlyerLib =
        AppsFlyerLib.getInstance()
            .apply {
                // Because the instance is shared, turning debug logging off here also turns it off
                // for every other user of the SDK.
                setDebugLog(false)
            }

    fun provideAppsFlyerTracker(appsFlyerLib: AppsFlyerLib): AppsFlyerTracker =
        AppsFlyerTrackerImpl(appsFlyerLib)

    /**
     * FirebaseAnalytics.getInstance returns the shared instance for the application rather than
     * creating a new one on each call.
     */
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(application)

    fun provideGoogleAnalyticsLogger(application: Application): SettingsWriter =
        AdWordsConversionTracker(application)

    fun provideAnalyticsLogHandler(
        application: Application,
        environment: Environment,
        scope: AppCoroutineScope,
        disposable: DisposableHolder,
        meRepository: MeRepository,
        workerDispatcher: WorkerDispatcher2,
        analyticsUseCase: AnalyticsFileHandler,
    ): EventController {
        return AnalyticsLogHandler(
            application,
            environment,
            scope,
            disposable,
            meRepository,
            workerDispatcher,
            analyticsUseCase
        )
    }

    /**
     * The store is returned unchanged and only exposed under the UtmCampaignRepository type.
     */
    fun provideRepository(repository: UtmCampaignStore): UtmCampaignRepository =
        repository

}
