/*
 * Supplies app-wide objects for dependency injection: deep link handling, Firebase remote config
 * and messaging, the Facebook LoginManager, Mixpanel analytics, popup and notification badge
 * presenters, and a few plain instances. Most methods either return a platform singleton through
 * getInstance or build an implementation from the collaborators they receive.
 */
package unnamed

import android.app.Application
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessaging
import com.mixpanel.android.mpmetrics.MixpanelAPI
import jp.garrator.android.pairs.infra.misc.PopupHandler

abstract class AppModule {

    fun bindAppRouter(
        appRouter: ScreenIntentRouter
    ): DeepLinkHandler {
        // Deep links are handled by DeepLinkHandlerImpl, which is given the screen router to open
        // targets.
        return DeepLinkHandlerImpl(appRouter)
    }

    fun provideRemoteConfig(): com.google.firebase.remoteconfig.a {
        return Q83.a(zK0.a)
    }

    fun provideFirebaseMessaging(): FirebaseMessaging {
        return FirebaseMessaging.getInstance()
    }

    fun provideLocalNotificationBehavior(
        application: Application,
        localNotificationBehaviorPresenter: NotificationIntentFactory,
        shotDateCallingStateRepository: ShotDateCallingStateRepository,
    ): LocalNotificationBehavior {
        // The notification behavior gets the application, the intent factory and the calling-state
        // repository in that order.
        return LocalNotificationBehaviorImpl(
            application,
            localNotificationBehaviorPresenter,
            shotDateCallingStateRepository,
        )
    }

    fun provideLoginManager(): LoginManager {
        return LoginManager.getInstance()
    }

    fun provideMixpanel(application: Application, environment: Environment): MixpanelAPI {
        // The Mixpanel token comes from environment.mixpanel, so each environment reports to its
        // own project.
        return MixpanelAPI
            .getInstance(application, environment.mixpanel, true)
            .apply {
                I(false)
            }
    }

    /**
     * The injected PopupHandler itself is returned, exposed only as PopupResolver.
     */
    fun providePopupHandler(impl: PopupHandler): PopupResolver = impl

    fun provideNotificationBadge(
        appStore: Store<AppState, AppAction, AppReducer>,
        disposable: Disposable,
        meRepository: MeUseCase,
        unreadNotificationCountUseCase: UnreadNotificationCountUseCase,
        environment: Environment,
    ): NotificationBadgePresenter {
        // The badge presenter receives the app store, disposable, user and unread-count use cases,
        // and environment unchanged.
        return NotificationBadgePresenter(
            appStore,
            disposable,
            meRepository,
            unreadNotificationCountUseCase,
            environment,
        )
    }

    /**
     * Each of these last three methods builds a new instance on every call.
     */
    fun provideUnreadStore() = AppCoroutineScope()

    fun provideDispatcherRepository() = DispatcherRepositoryImpl()

    fun provideDisposable() = Disposable()
}
