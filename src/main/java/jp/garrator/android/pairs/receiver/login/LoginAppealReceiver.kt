/*
 * Schedules the login-appeal local notification when its broadcast fires, after first asking the
 * session store to unregister this receiver.
 */
package jp.garrator.android.pairs.receiver.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import unnamed.LocalNotificationScheduler

class LoginAppealReceiver : BroadcastReceiver() {
    /**
     * Injected scheduler that must be set before onReceive runs.
     */
    lateinit var localNotificationHandler: LocalNotificationScheduler

    // 4 is the notification id used for the login appeal
    private fun notifyLoginAppeal() {
        // Any earlier notification under the same id is cancelled before the new one is scheduled.
        localNotificationHandler.cancel(4)
        localNotificationHandler.schedule(
            4,
            LocalNotificationPayload.LoginAppeal
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as Pairs
        application.sessionStore.unregisterLoginAppeal(this)

        notifyLoginAppeal()
    }
}
