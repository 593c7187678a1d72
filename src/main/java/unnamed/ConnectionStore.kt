/*
 * The session's hold on the phone-state receiver (IncomingConnectionReceiver): the receiver registers
 * itself with the session's connectionStore at each broadcast, and the store hands it to its
 * IncomingConnectionListener, which injects the session's event bus (Dispatcher) into it. The receiver
 * then dispatches OfferVideoDialogEvent.Request on that bus when the phone goes off hook.
 */
package unnamed

import jp.garrator.android.pairs.receiver.IncomingConnectionReceiver

/** The session's event bus, under the name the phone-state receiver takes it. */
typealias Dispatcher = SessionEventHandler

/** Events on the session's event bus that ask a screen to offer the video dialog. */
sealed class OfferVideoDialogEvent {
    object Request : OfferVideoDialogEvent()
}

class ConnectionStore(private val listener: IncomingConnectionListener) {
    fun addListener(receiver: IncomingConnectionReceiver) = listener.onIncomingConnection(receiver)
}
