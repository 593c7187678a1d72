/*
 * Handles a configuration-change broadcast by asking the application's session store to unregister
 * this receiver, then having the injected provider prepare and refresh with the received context.
 */
package jp.garrator.android.pairs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.application.Pairs
import unnamed.ReceiverProviderType

class ConfigurationChangeReceiver : BroadcastReceiver() {
    /**
     * Must be assigned before a broadcast arrives, or onReceive throws.
     */
    lateinit var receiverProviderType: ReceiverProviderType

    override fun onReceive(context: Context, intent: Intent) {
        val sessionStore = (context.applicationContext as Pairs)
            .sessionStore
        sessionStore.unregister(this)

        receiverProviderType.prepare(context)
        receiverProviderType.refresh(context)
    }
}
