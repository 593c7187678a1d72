/*
 * Marks the app's launch as completed once its first screen is up (the first activity resumed),
 * by dispatching AppAction.UpdateAppLaunchCompletion: from then on the app store is ready, and
 * Pairs sets up the SDKs for the current session's environment.
 */
package unnamed

import android.app.Activity
import android.app.Application
import jp.garrator.android.pairs.core.main.legacy.android.app.AppLaunchCompletion

class AppLaunchCompletionHandler(
    private val application: Application,
) {
    fun start() {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                application.unregisterActivityLifecycleCallbacks(this)
                AppDispatcher.dispatch(AppAction.UpdateAppLaunchCompletion(AppLaunchCompletion.Completed))
            }
        })
    }
}
