/*
 * Turns an incoming Uri into a LaunchFrom for an Activity, which startLaunch then takes to suspend
 * and build the Intents to start.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom

interface LaunchFromHandler {

    fun resolveLaunchFrom(activity: Activity, uri: Uri): LaunchFrom

    suspend fun startLaunch(
        activity: Activity,
        launchFrom: LaunchFrom,
    ): Array<Intent>
}
