/*
 * Receiver that, for any broadcast it gets, runs the base class handling and then cancels and
 * reschedules local notification id 5 with the Boost payload.
 */
package jp.garrator.android.pairs.boost.ui.receiver

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.base.BaseBroadcastReceiver
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import unnamed.LocalNotificationScheduler

class BoostReceiver : BaseBroadcastReceiver() {
    /**
     * Must be assigned before onReceive runs, because reading an unset lateinit property throws.
     */
    lateinit var localNotificationHandler: LocalNotificationScheduler

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        showBoostNotification()
    }

    private fun showBoostNotification() {
        localNotificationHandler.cancel(5)
        localNotificationHandler.schedule(5,
                LocalNotificationPayload.Boost)
    }
}
