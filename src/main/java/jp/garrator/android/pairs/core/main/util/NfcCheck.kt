/*
 * Reports the device's NFC state once through getNfcStatus, or as a Flow through observeNfcStatus,
 * which listens for adapter-state broadcasts. The flow emits the current status first, then one
 * value per broadcast, and unregisters its receiver when collection is cancelled.
 */
package jp.garrator.android.pairs.core.main.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun getNfcStatus(context: Context): NfcStatus {
    val nfcAdapter = NfcAdapter.getDefaultAdapter(context)
    // A null default adapter means the device has no NFC hardware.
    return if (nfcAdapter == null) {
        NfcStatus.NOT_SUPPORTED
    } else {
        if (nfcAdapter.isEnabled) {
            NfcStatus.ENABLED
        } else {
            NfcStatus.DISABLED
        }
    }
}

fun observeNfcStatus(context: Context): Flow<NfcStatus> = callbackFlow {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context?, intent: Intent?) {
            if (intent == null || intent.action != NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                return
            }
            val state = intent.getIntExtra(
                NfcAdapter.EXTRA_ADAPTER_STATE,
                NfcAdapter.STATE_OFF,
            )
            // Any other state, such as a transition, is resolved by querying the adapter again.
            val status = when (state) {
                NfcAdapter.STATE_OFF -> NfcStatus.DISABLED
                NfcAdapter.STATE_ON -> NfcStatus.ENABLED
                else -> getNfcStatus(context)
            }
            trySend(status)
        }
    }
    val filter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
    context.registerReceiver(receiver, filter)
    // Emits the current status at once, since the receiver only fires on later changes.
    trySend(getNfcStatus(context))
    awaitClose { context.unregisterReceiver(receiver) }
}
