/*
 * Wraps Android NFC reader mode to talk to an ISO-DEP card over NFC-B. connect suspends until the
 * reader callback finds a tag, connects it, applies the option's timeout and stores it in the
 * session. transceive then sends raw APDUs to that tag and wraps the reply. close drops the tag
 * and turns reader mode off, after which transceive fails until connect runs again. Failures come
 * back as ReaderSessionException codes.
 */
package jp.co.sellafen.verify.driver

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import unnamed.ReaderOption
import unnamed.ResponseApdu

class ReaderSession(
    context: Context,
    private val activity: Activity,
    private val option: ReaderOption = ReaderOption(),
) {
    /**
     * Null when the device has no NFC adapter; connect reports that as
     * NFCAdapterInitializationFailed.
     */
    private val nfcAdapter = NfcAdapter.getDefaultAdapter(context)

    private var isoDep: IsoDep? = null

    var onEvent: (ReaderSessionEvent) -> Unit = {}

    fun close() {
        isoDep?.close()
        isoDep = null

        nfcAdapter?.disableReaderMode(activity)
    }

    /**
     * Returns at once if a tag is already connected. Otherwise the coroutine stays suspended until
     * the callback finds a tag. Only NFC-B polling is enabled, so NFC-A cards are not reported.
     */
    suspend fun connect() {
        suspendCoroutine<Unit> { continuation ->
            if (isoDep != null) {
                continuation.resume(Unit)
            } else if (nfcAdapter == null) {
                continuation.resumeWithException(
                    ReaderSessionException(ReaderSessionException.Code.NFCAdapterInitializationFailed),
                )
            } else if (!nfcAdapter.isEnabled) {
                continuation.resumeWithException(
                    ReaderSessionException(ReaderSessionException.Code.NFCAdapterDisabled),
                )
            } else {
                nfcAdapter.enableReaderMode(
                    activity,
                    TagDiscoveryCallback(continuation, this),
                    NfcAdapter.FLAG_READER_NFC_B,
                    null,
                )
            }
        }
    }

    /**
     * False whenever no tag is connected, including after close.
     */
    val isExtendedLengthSupported: Boolean
        get() = isoDep?.isExtendedLengthApduSupported ?: false

    internal suspend fun transceive(apdu: ByteArray): ResponseApdu {
        return suspendCoroutine { cont ->
            if (isoDep == null) {
                cont.resumeWithException(
                    ReaderSessionException(
                        ReaderSessionException.Code.NotInitialized,
                    ),
                )
            } else {
                try {
                    // Blocking call on the caller's thread that waits up to the timeout set in
                    // connect. Only TagLostException is mapped to a code; other I/O errors reach
                    // the caller as they are.
                    val rawResponseApdu = isoDep!!.transceive(apdu)

                    val responseApdu = rawResponseApdu.let {
                        ResponseApdu(it)
                    }

                    cont.resume(responseApdu)
                } catch (e: TagLostException) {
                    cont.resumeWithException(ReaderSessionException(ReaderSessionException.Code.TagLost))
                }
            }
        }
    }

    /**
     * Connects to a discovered ISO-DEP tag and resumes the pending [connect] call.
     */
    private class TagDiscoveryCallback(
        private val continuation: Continuation<Unit>,
        private val session: ReaderSession,
    ) : NfcAdapter.ReaderCallback {
        private val resumed = AtomicBoolean(false)

        override fun onTagDiscovered(tag: Tag) {
            if (!resumed.compareAndSet(false, true)) {
                return
            }

            // IsoDep.get returns null when the tag does not support ISO-DEP.
            val isoDep = IsoDep.get(tag)

            if (isoDep == null) {
                continuation.resumeWithException(
                    ReaderSessionException(
                        ReaderSessionException.Code.TagInitializationFailed,
                    ),
                )
                return
            }

            try {
                isoDep.connect()
            } catch (e: IOException) {
                continuation.resumeWithException(
                    ReaderSessionException(
                        ReaderSessionException.Code.TagInitializationFailed,
                    ),
                )
                return
            }

            val timeout = session.option.timeout

            isoDep.timeout = timeout

            // Stored before the event and the resume, so code run on ConnectionEstablished, or
            // after connect returns, can already transceive.
            session.isoDep = isoDep
            session.onEvent.invoke(ReaderSessionEvent.ConnectionEstablished)

            continuation.resume(Unit)
        }
    }
}
