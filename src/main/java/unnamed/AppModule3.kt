/*
 * Supplies application-wide objects that other code depends on: the app store, router, factories,
 * platform services and the session manager. Most methods build a new instance on every call.
 * Crashlytics, GoogleApiAvailability and WorkManager instead come from the instances their
 * libraries hold. The Application given to the constructor backs the router and the intent stack
 * handler, while the other methods use the Application passed to them.
 */
package unnamed

import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedHashMap
import java.util.UUID
import jp.garrator.android.pairs.application.IntentStackHandler
import jp.garrator.android.pairs.core.main.legacy.android.app.AvailableEnvironment

open class AppModule3(
    val application: Application
) {
    fun createInitialState(): InitialState {
        return InitialState()
    }

    // No screen takes this factory (each takes its own ViewModelFactory<T>): the application's
    // view models are made by the platform's AndroidViewModelFactory.
    fun provideViewModelFactory(
        application: Application,
        appStore: Store<AppState, AppAction, AppSideEffect>
    ): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory(application)
    }

    fun provideAppRouter(): ScreenIntentRouter {
        return PairsIntentRouter(application)
    }

    /**
     * Builds the store from a fresh InitialState, the state from AppState.create() and
     * AppSideEffect, so each call yields a separate store.
     */
    fun provideAppStore(): Store<AppState, AppAction, AppSideEffect> {
        return Store(
            InitialState(),
            AppState.create(),
            AppSideEffect
        )
    }

    fun provideOptions(): BuildProperties {
        return DefaultBuildProperties()
    }

    /**
     * Returns a new random version-4 UUID on every call, so a caller that needs a stable id must
     * keep the first one.
     */
    fun generateUuid(): UUID {
        return UUID.randomUUID()
    }

    fun provideContentResolver(application: Application): ContentResolver {
        return application.contentResolver
    }

    fun provideCrashlytics(): FirebaseCrashlytics {
        return FirebaseCrashlytics.getInstance()
    }

    fun provideGoogleApiAvailability(): GoogleApiAvailability {
        return GoogleApiAvailability.getInstance()
    }

    fun provideIntentStackHandler(
        appRouter: ScreenIntentRouter,
        appStore: Store<AppState, AppAction, AppSideEffect>
    ): LaunchFromHandler {
        return IntentStackHandler(
            appRouter,
            appStore,
            application
        )
    }

    /**
     * The tracker's start() is called before it is returned, so callers get it already started.
     */
    fun provideApplicationTracker(application: Application): ApplicationTracker {
        val tracker = createApplicationTracker(application)
        tracker.start()
        return tracker
    }

    fun provideSessionManager(
        available: AvailableEnvironment
    ): RunningSession {
        // Each session manager gets its own empty LinkedHashMap, which keeps entries in insertion
        // order.
        return SessionManager2(
            available,
            LinkedHashMap()
        )
    }

    fun provideWorkManager(application: Application): WorkManager {
        return WorkManager.getInstance(application)
    }
}

/** The app's build options (provideOptions); no caller reads one yet. */
interface BuildProperties

class DefaultBuildProperties : BuildProperties

/** What tracks the application's lifecycle once started: AppLifecycleHandler. */
typealias ApplicationTracker = AppLifecycleHandler

fun createApplicationTracker(application: Application): ApplicationTracker = AppLifecycleHandler()
