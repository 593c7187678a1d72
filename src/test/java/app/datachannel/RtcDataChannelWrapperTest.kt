// In-call data messages over a one-to-one call's "service" and "message" channels: what one side's
// RtcDataChannelWrapper sends reaches the other's listener with its filter and sender, and the rules it rests on
// (open state, the addressee, the receiver filter, the rate limits). The native channels are a loopback pair here.
package app.datachannel

import android.os.Looper
import app.call.CallType
import app.call.session.CallSession
import app.media.peer.DataChannel2
import io.hce.rtcengine.DataChannelListener
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DataChannelSession

@RunWith(RobolectricTestRunner::class)
class RtcDataChannelWrapperTest {

    /** One end of a native channel pair: what it sends, the other end's observer receives. */
    private class LoopChannel(private val label: String) : DataChannel2 {
        /**
         * Set by connect; send delivers to the peer's observer synchronously on the sender's
         * thread.
         */
        var peer: LoopChannel? = null
        private var observer: DataChannel2.DataChannelObserver? = null
        /**
         * Starts CONNECTING; open switches to OPEN and notifies the registered observer, which is
         * how the wrapper learns the channel is usable.
         */
        private var state = DataChannel2.DataChannelState.CONNECTING

        fun open() {
            state = DataChannel2.DataChannelState.OPEN
            observer?.onStateChange()
        }

        override fun getLabel() = label
        override fun send(buffer: DataChannel2.DataBuffer): Boolean {
            // Copies the remaining bytes into a new buffer and flips it, so the receiver reads
            // from position 0 on a buffer of its own; this advances the sender's buffer to its
            // limit.
            val copy = ByteBuffer.allocate(buffer.data.remaining()).put(buffer.data).flip() as ByteBuffer
            peer?.observer?.onMessage(DataChannel2.DataBuffer(copy, buffer.binary))
            return true
        }
        override fun close() { state = DataChannel2.DataChannelState.CLOSED }
        override fun getState() = state
        override fun registerObserver(observer: DataChannel2.DataChannelObserver) { this.observer = observer }
        override fun unregisterObserver() { observer = null }
    }

    /**
     * One call participant: a wrapper whose addressee check accepts only session ids in known,
     * plus its own service and message channels; received collects every onEvent message in order.
     */
    private class Side(userId: String, sessionId: String, known: Set<String>) {
        val service = WebRtcDataChannel()
        val message = WebRtcDataChannel()
        /**
         * The message channel is passed before the service channel.
         */
        val wrapper = RtcDataChannelWrapper(userId, sessionId, { it in known }, message, service)
        val received = LinkedBlockingQueue<DataChannelSession.Message2>()

        init {
            wrapper.registerListener(object : DataChannelListener {
                override fun onDataReceived(data: ByteArray) {}
                override fun onEvent(message: DataChannelSession.Message2) { received.add(message) }
                override fun onStateChange(state: DataChannelListener.DataChannelState) {}
            })
        }
    }

    /**
     * For each pair, service first and then message, builds a loopback pair with the matching
     * label, attaches both ends for a CALL and opens them. With connected false the wrappers are
     * left short of CONNECTED, which the error test needs.
     */
    private fun connect(a: Side, b: Side, connected: Boolean = true) {
        listOf(a.service to b.service, a.message to b.message).forEachIndexed { i, (left, right) ->
            val l = LoopChannel(if (i == 0) "service" else "message")
            val r = LoopChannel(l.getLabel())
            l.peer = r; r.peer = l
            left.setChannel(CallType.CALL, l); right.setChannel(CallType.CALL, r)
            l.open(); r.open()
        }
        if (connected) listOf(a, b).forEach { it.wrapper.setConnectionState(CallSession.ConnectionState.CONNECTED) }
    }

    /**
     * Idles the main looper before each 20 ms poll, since delivery can be posted there; returns
     * null after 3 s.
     */
    private fun next(side: Side): DataChannelSession.Message2? {
        val deadline = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            side.received.poll(20, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }

    /**
     * Passes only if send throws an exception whose message ends with "code: N"; fail throws an
     * AssertionError, an Error and not an Exception, so it is not caught here.
     */
    private fun failsWith(code: Int, send: () -> Unit) {
        try {
            send()
            fail("expected the error $code")
        } catch (e: Exception) {
            assertTrue(e.message, e.message!!.endsWith("code: $code"))
        }
    }

    @Test
    fun aMessageSentOnOneSideReachesTheOtherWithItsFilterAndSender() {
        val a = Side("user-a", "session-a", setOf("session-b"))
        val b = Side("user-b", "session-b", setOf("session-a"))
        connect(a, b)

        a.wrapper.sendMessage(DataChannelSession.Message2("extend the talk", "event"))

        val got = next(b)!!
        assertEquals("extend the talk", got.content)
        assertEquals("event", got.filterName)
        assertEquals(DataChannelSession.SenderInfo("user-a", "session-a"), got.sender)
    }

    @Test
    fun sendingNeedsAConnectedCallAndAKnownAddresseeAndOnlyTheAddresseeReceives() {
        val a = Side("user-a", "session-a", setOf("session-b", "session-c"))
        val b = Side("user-b", "session-b", setOf("session-a"))
        connect(a, b, connected = false)
        // The channels are open but the call is not yet CONNECTED, so the send fails with 1700002.
        failsWith(1700002) { a.wrapper.sendMessage(DataChannelSession.Message2("too early")) }

        listOf(a, b).forEach { it.wrapper.setConnectionState(CallSession.ConnectionState.CONNECTED) }
        // "session-x" is not in a's known set, so the send fails with 1700006.
        failsWith(1700006) { a.wrapper.sendMessage(DataChannelSession.Message2("to nobody", label = "session-x")) }

        // session-c is known, so the send succeeds, but no side is session-c, so b must not
        // receive it.
        a.wrapper.sendMessage(DataChannelSession.Message2("for c", label = "session-c"))
        a.wrapper.sendMessage(DataChannelSession.Message2("for b", label = "session-b"))
        // In order on one thread: the first message to arrive is the second sent, so the one for c was dropped.
        val got = next(b)!!
        assertEquals("for b", got.content)
        // A message sent without a filter arrives under "io.hce.default".
        assertEquals("io.hce.default", got.filterName)
    }

    @Test
    fun aServicePayloadThatIsNotJsonIsDroppedAndTheNextMessageStillArrives() {
        val a = Side("user-a", "session-a", emptySet())
        val b = Side("user-b", "session-b", emptySet())
        connect(a, b)

        listOf("not json", "").forEach {
            // Fed straight into b's service channel as if it came from the network, including an
            // empty payload.
            b.service.onMessage(DataChannel2.DataBuffer(ByteBuffer.wrap(it.toByteArray()), false))
        }
        a.wrapper.sendMessage(DataChannelSession.Message2("after the noise"))

        assertEquals("after the noise", next(b)!!.content)
    }

    @Test
    fun theRateLimiterCapsTheSizeAndTheCountInASecond() {
        val a = Side("user-a", "session-a", emptySet())
        val b = Side("user-b", "session-b", emptySet())
        connect(a, b)
        a.service.createRateLimiter()
        // Allows at most 16 bytes a message and 2 messages every 1_000 ms. Worked: 17 bytes fails
        // with 1700001; two 8-byte sends fit; a third inside the same second fails with 1700003.
        a.service.setLimit(16, 2, 1_000)

        failsWith(1700001) { a.service.send(ByteArray(17), false) }
        a.service.send(ByteArray(8), false)
        a.service.send(ByteArray(8), false)
        failsWith(1700003) { a.service.send(ByteArray(8), false) }
    }
}
