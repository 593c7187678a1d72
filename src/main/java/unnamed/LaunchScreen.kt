/*
 * The launch screen under the name that SplashActivity calls: AndroidX core-splashscreen's
 * SplashScreen, installed on the activity before its content is set.
 */
package unnamed

import android.app.Activity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

object LaunchScreen {
    fun install(activity: Activity): SplashScreen = activity.installSplashScreen()
}
