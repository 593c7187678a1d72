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
    OnAny;

    /** The app has left the screen (FreezeHandler pairs this with a later foreground state). */
    val isBackground: Boolean get() = this == OnPause || this == OnStop

    /** The app is on screen again. */
    val isForeground: Boolean get() = this == OnStart || this == OnResume
}
