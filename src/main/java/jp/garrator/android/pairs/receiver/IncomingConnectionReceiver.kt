/*
 * Reacts to phone-state broadcasts by registering itself with the session's connection store and
 * reading the telephony state extra. Only an off-hook state dispatches a request to offer the
 * video dialog. A null context, a non-Pairs application or missing extras end handling early.
 */
package jp.garrator.android.pairs.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import jp.garrator.android.pairs.application.Pairs
import unnamed.Dispatcher
import unnamed.Logger5
import unnamed.instance
import unnamed.OfferVideoDialogEvent

class IncomingConnectionReceiver : BroadcastReceiver() {
    enum class PhoneState(val value: String) {
        Idle("IDLE"),
        Ringing("RINGING"),
        OffHook("OFFHOOK");

        companion object {
            /**
             * Returns null for text matching no listed value, including the empty default used
             * when the extra is absent.
             */
            fun fromValue(value: String): PhoneState? {
                return values().find { it.value == value }
            }
        }
    }

    lateinit var dispatcher: Dispatcher

    override fun onReceive(context: Context?, intent: Intent?) {
        val application = context?.applicationContext as? Pairs ?: return

        // Registration runs before the extras check, so it happens even for intents without
        // extras.
        application.sessionStore.connectionStore.addListener(this)

        val extras = intent?.extras ?: return

        val state = PhoneState.fromValue(extras.getString(TelephonyManager.EXTRA_STATE, ""))

        Logger5.instance.log("IncomingConnectionReceiver: state = $state")
        if (state == PhoneState.OffHook) {
            dispatcher.dispatch(
                OfferVideoDialogEvent.Request,
            )
        }
    }

    companion object
}
