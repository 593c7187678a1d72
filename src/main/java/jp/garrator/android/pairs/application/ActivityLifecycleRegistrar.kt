/*
 * Logs every activity lifecycle step under one tag, and uses two of those steps to drive app-wide
 * state on the Pairs application. A recreated activity restarts app-state observation, and a
 * destroyed activity triggers a check on whether the process has dropped to background importance.
 * One callback object is shared through the companion, so register and unregister act on the same
 * instance.
 */
package jp.garrator.android.pairs.application

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import unnamed.Logger
import unnamed.debug

class ActivityLifecycleRegistrar {

    companion object {

        /**
         * Kept as a single companion instance so that unregister passes the identical object that
         * register gave the platform.
         */
        private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Logger.tag("####Activity").debug("Created\t:" + activity.javaClass.simpleName)

                // Only when the activity is recreated from a saved state
                (activity.application as? Pairs)?.let{ pairs ->
                    if (savedInstanceState != null) {
                        pairs.observeAppState()
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.tag("####Activity").debug("Started\t:" + activity.javaClass.simpleName)
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.tag("####Activity").debug("Resumed\t:" + activity.javaClass.simpleName)
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.tag("####Activity").debug("Paused\t:" + activity.javaClass.simpleName)
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.tag("####Activity").debug("Stopped\t:" + activity.javaClass.simpleName)
            }

            // Saving instance state is neither logged nor acted on.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                Logger.tag("####Activity").debug("Destroyed\t:" + activity.javaClass.simpleName)

                val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val pairs = activity.application as Pairs
                // The app process is in the background once the destroyed activity is gone
                if (activityManager.runningAppProcesses != null && activityManager.runningAppProcesses[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    pairs.onEnterBackground(pairs)
                }
            }
        }

        fun register(app: Pairs) {
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        }

        fun unregister(app: Pairs) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        }
    }
}
