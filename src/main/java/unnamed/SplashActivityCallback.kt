/*
 * A single-method interface, so a lambda can receive the SplashActivity instance.
 */
package unnamed

import jp.garrator.android.pairs.presentation.launcher.SplashActivity

fun interface SplashActivityCallback {
    fun onSplashActivity(splashActivity: SplashActivity)
}
