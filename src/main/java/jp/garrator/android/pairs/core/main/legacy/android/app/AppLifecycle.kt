/*
 * The app's lifecycle events as the app store holds them (AppState.lifecycle), one for each
 * Lifecycle.Event; OnAny is the state before the first event.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

enum class AppLifecycle {
    OnCreate,
    OnStart,
    OnResume,
    OnPause,
    OnStop,
    OnDestroy,
    OnAny,
}
