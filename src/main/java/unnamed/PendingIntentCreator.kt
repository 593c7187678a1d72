/*
 * Makes the PendingIntents that NotificationIntentFactory hands to local notifications, in the
 * application's context: a task stack as it stands, a stack that ends with the app's launch screen
 * (the launcher activity, told which Launcher opened it under the extra key SplashActivity reads),
 * or a single intent.
 */
package unnamed

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import jp.garrator.android.pairs.core.main.legacy.android.value.Launcher

interface PendingIntentCreator {
    val application: Application

    fun getPendingIntent(
        stackBuilder: TaskStackBuilder,
        requestCode: Int = 0,
        flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    ): PendingIntent? = stackBuilder.getPendingIntent(requestCode, flags)

    fun getLaunchPendingIntent(
        stackBuilder: TaskStackBuilder,
        requestCode: Int = 0,
        launcher: Launcher = Launcher.NormalNotification(),
        flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    ): PendingIntent? {
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)
            ?: return null
        stackBuilder.addNextIntent(launch.putExtra(Launcher::class.java.name, launcher))
        return stackBuilder.getPendingIntent(requestCode, flags)
    }

    fun getPendingIntentForIntent(
        intent: Intent,
        requestCode: Int = 0,
        flags: Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
    ): PendingIntent = PendingIntent.getActivity(application, requestCode, intent, flags)

    /** getPendingIntentForIntent in the form that NotificationPendingIntentFactory calls. */
    fun Intent.createForIntent(requestCode: Int = 0): PendingIntent = getPendingIntentForIntent(this, requestCode)
}
