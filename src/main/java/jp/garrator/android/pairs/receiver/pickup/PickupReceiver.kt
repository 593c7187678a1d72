/*
 * Handles the pickup broadcast by asking the session store to unregister this receiver and having
 * the provider prepare with the context. It then cancels the pickup local notification and
 * schedules it again.
 */
package jp.garrator.android.pairs.receiver.pickup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.data.notification.LocalNotificationPayload
import unnamed.LocalNotificationScheduler
import unnamed.ReceiverProviderType

class PickupReceiver : BroadcastReceiver() {
    lateinit var receiverProviderType: ReceiverProviderType
    /**
     * Both lateinit fields must be injected before onReceive, or access throws.
     */
    lateinit var localNotificationHandler: LocalNotificationScheduler

    // 3 is the notification id used for the pickup
    private fun notifyPickup() {
        // Cancelling the same id first means the pickup payload is scheduled anew on every
        // broadcast.
        localNotificationHandler.cancel(3)
        localNotificationHandler.schedule(
            3,

            LocalNotificationPayload.Pickup
        )
    }


    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as Pairs
        application.sessionStore.unregisterPickup(this)

        receiverProviderType.prepare(context)

        notifyPickup()
    }
}
