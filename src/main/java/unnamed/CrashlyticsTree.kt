/*
 * Forwards only ERROR-priority log calls to Crashlytics. It logs the message and also records the
 * throwable when one is given. The tag is ignored and all other priorities are dropped.
 */
package unnamed

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsTree(private val crashlytics: FirebaseCrashlytics) : Logger.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR) {
            crashlytics.log(message)
            if (t != null) crashlytics.recordException(t)
        }
    }
}
