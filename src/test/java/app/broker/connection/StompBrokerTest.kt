// The call stack's STOMP signalling on the STOMP stand-in: brokers made by the engine's
// BrokerRegistry connect, subscribe to a room's channel and route what one client sends to the others; a
// refused login reaches the broker's listener as STOMP_AUTH_ERROR.
package app.broker.connection

import io.hce.rtcengine.HceError
import io.hce.rtcengine.net.data.ResEndpointConfigs
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Function
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.rtc.StompStandIn
import unnamed.BrokerInfo
import unnamed.BrokerListener
import unnamed.BrokerRegistry
import unnamed.Sink2

/**
 * The Robolectric runner provides Android framework classes on the JVM, which the brokers under
 * test can then use.
 */
@RunWith(RobolectricTestRunner::class)
class StompBrokerTest {

    /**
     * One object serves as both the broker's listener and its message sink. Blocking queues let
     * the test thread wait for callbacks that may arrive on other threads.
     */
    private class Client : BrokerListener, Sink2 {
        val states = LinkedBlockingQueue<ConnectionState>()
        val errors = LinkedBlockingQueue<HceError>()
        val bodies = LinkedBlockingQueue<String>()
        /**
         * The latch starts at 1 and flush counts it down. The test treats the first flush as the
         * sign that the subscription is in place.
         */
        val subscribed = CountDownLatch(1)

        override fun onError(error: HceError) { errors.add(error) }
        override fun onStateChanged(state: ConnectionState) { states.add(state) }
        override fun flush() = subscribed.countDown()
        /**
         * Bodies are trimmed so that assertEquals compares only the JSON text, without any
         * whitespace around it.
         */
        override fun write(text: String) { bodies.add(text.trim()) }

        /**
         * This skips any earlier states until the wanted one arrives. Each poll may wait 5
         * seconds, so the total wait can be longer than that, and the call fails only when one
         * poll gets nothing.
         */
        fun awaitState(state: ConnectionState) {
            while (true) {
                val next = states.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no $state")
                if (next == state) return
            }
        }
    }

    /**
     * JUnit makes a new instance for each test, so each test starts its own server here.
     */
    private val server = StompStandIn().apply { start() }
    /**
     * This throws if a broker ever asks for new endpoint configs, so an unexpected refresh shows
     * up as an error.
     */
    private val noRefresh = Function<String, ResEndpointConfigs> { throw IllegalStateException("no refresh here") }

    /**
     * The passcode defaults to the one the server expects, and the refused-login test passes
     * "wrong" instead.
     */
    private fun info(passcode: String = server.state.passcode): BrokerInfo {
        val now = System.currentTimeMillis()
        // The credentials expire one hour after now: 3_600_000 ms is 60 minutes.
        return BrokerInfo(server.url("stomp"), server.state.login, passcode, createdAt = now, expiredAt = now + 3_600_000)
    }

    @After
    fun stop() {
        // Brokers are disconnected before the server stops, so they close while it is still
        // running.
        BrokerRegistry.disconnectAll()
        server.stop()
    }

    @Test
    fun aMessageSentOnTheRoomChannelReachesTheOtherClientAndNotItsSender() {
        val alice = Client()
        val bob = Client()
        // The two brokers use different names but the same credentials; the registry tells them
        // apart only by name.
        BrokerRegistry.createBroker("call_alice", TransportType.STOMP, info(), alice, noRefresh)
        BrokerRegistry.createBroker("call_bob", TransportType.STOMP, info(), bob, noRefresh)
        alice.awaitState(ConnectionState.CONNECTED)
        bob.awaitState(ConnectionState.CONNECTED)
        assertTrue(BrokerRegistry.isConnected("call_alice"))

        BrokerRegistry.subscribeWithListener("call_alice", "room.call.42", "session-alice", alice)
        BrokerRegistry.subscribeWithListener("call_bob", "room.call.42", "session-bob", bob)
        // Both subscriptions must be confirmed before anything is published, or bob could miss
        // alice's message.
        assertTrue(alice.subscribed.await(5, TimeUnit.SECONDS))
        assertTrue(bob.subscribed.await(5, TimeUnit.SECONDS))

        BrokerRegistry.publishMessage("call_alice", "room.call.42", """{"type":"offer","content":{"sdp":"v=0"}}""")
        assertEquals("""{"type":"offer","content":{"sdp":"v=0"}}""", bob.bodies.poll(5, TimeUnit.SECONDS))
        // Waiting 500 ms and getting nothing shows that the sender does not receive its own
        // message back.
        assertNull(alice.bodies.poll(500, TimeUnit.MILLISECONDS))

        // A room event from the server reaches every subscriber of the channel.
        server.publish("room.call.42", """{"revision":"1","type":"left","content":{"sessionId":"s9"}}""")
        // The regex takes the first "type" value in the body: for the published event it yields
        // "left".
        assertEquals("left", Regex("\"type\":\"(\\w+)\"").find(alice.bodies.poll(5, TimeUnit.SECONDS)!!)!!.groupValues[1])
        assertEquals("left", Regex("\"type\":\"(\\w+)\"").find(bob.bodies.poll(5, TimeUnit.SECONDS)!!)!!.groupValues[1])

        // Removing a broker disconnects it with a receipt.
        BrokerRegistry.removeBroker("call_alice")
        // After removeBroker, the state queue goes on to DISCONNECTED; any states before it are
        // skipped.
        alice.awaitState(ConnectionState.DISCONNECTED)
    }

    @Test
    fun aRefusedLoginIsReportedAsAStompAuthError() {
        val client = Client()
        BrokerRegistry.createBroker("call_refused", TransportType.STOMP, info(passcode = "wrong"), client, noRefresh)

        val error = client.errors.poll(5, TimeUnit.SECONDS)
        assertEquals(HceError.Code.STOMP_AUTH_ERROR, error?.code)
        // A refused broker is not reported as connected by the registry.
        assertTrue(!BrokerRegistry.isConnected("call_refused"))
    }
}
