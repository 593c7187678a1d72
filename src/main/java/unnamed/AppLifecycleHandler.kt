/*
 * Keeps the app store's lifecycle in step with the process's (AndroidX ProcessLifecycleOwner):
 * each lifecycle event of the app as a whole is dispatched as AppAction.UpdateAppLifecycle, so
 * that Pairs persists the running sessions when the app is paused.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLifecycle

class AppLifecycleHandler {
    fun start() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
            AppDispatcher.dispatch(AppAction.UpdateAppLifecycle(event.toAppLifecycle()))
        })
    }

    private fun Lifecycle.Event.toAppLifecycle(): AppLifecycle = when (this) {
        Lifecycle.Event.ON_CREATE -> AppLifecycle.OnCreate
        Lifecycle.Event.ON_START -> AppLifecycle.OnStart
        Lifecycle.Event.ON_RESUME -> AppLifecycle.OnResume
        Lifecycle.Event.ON_PAUSE -> AppLifecycle.OnPause
        Lifecycle.Event.ON_STOP -> AppLifecycle.OnStop
        Lifecycle.Event.ON_DESTROY -> AppLifecycle.OnDestroy
        Lifecycle.Event.ON_ANY -> AppLifecycle.OnAny
    }
}
