// The group calls' media-server broker link on the MSB stand-in: the broker that the engine's
// BrokerRegistry makes for TransportType.WEB_SOCKET authenticates with its first frame, then sends requests and
// hands every frame that comes back to its sinks; a refused auth reaches its listener as WEBSOCKET_AUTH_ERROR.
package app.broker.connection

import io.hce.rtcengine.HceError
import io.hce.rtcengine.net.data.ResEndpointConfigs
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.function.Function
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.rtc.MsbStandIn
import unnamed.BrokerInfo
import unnamed.BrokerListener
import unnamed.BrokerRegistry
import unnamed.Sink2

@RunWith(RobolectricTestRunner::class)
class HceWebSocketBrokerTest {

    private class Client : BrokerListener, Sink2 {
        val states = LinkedBlockingQueue<ConnectionState>()
        val errors = LinkedBlockingQueue<HceError>()
        val frames = LinkedBlockingQueue<String>()

        override fun onError(error: HceError) { errors.add(error) }
        override fun onStateChanged(state: ConnectionState) { states.add(state) }
        override fun flush() {}
        override fun write(text: String) { frames.add(text) }
    }

    private val server = MsbStandIn().apply { start() }
    private val noRefresh = Function<String, ResEndpointConfigs> { throw IllegalStateException("no refresh here") }

    private fun info(password: String = server.state.password): BrokerInfo {
        val now = System.currentTimeMillis()
        return BrokerInfo(server.url("msb"), server.state.username, password, "v1", now, now + 3_600_000)
    }

    @After
    fun stop() {
        BrokerRegistry.disconnectAll()
        server.stop()
    }

    @Test
    fun theBrokerAuthenticatesThenSendsRequestsAndHandsTheRepliesToItsSinks() {
        val client = Client()
        BrokerRegistry.createBroker("group_msb", TransportType.WEB_SOCKET, info(), client, noRefresh)
        while (true) {
            val state = client.states.poll(5, TimeUnit.SECONDS) ?: throw AssertionError("not connected")
            if (state == ConnectionState.CONNECTED) break
        }
        BrokerRegistry.subscribeWithListener("group_msb", "msb", "session-1", client)

        BrokerRegistry.publishMessage("group_msb", "msb", """{"id":"17","request":"groupJoin","groupId":"","sdpType":"offer","sdp":""}""")
        // The auth's own reply may still reach the sink after the subscription: the request's reply is the one with its id.
        val reply = generateSequence { client.frames.poll(5, TimeUnit.SECONDS) }.first { it.contains("\"id\":\"17\"") }
        assertTrue(reply, reply.contains("\"response\":\"groupJoin\""))
    }

    @Test
    fun aRefusedAuthIsReportedAsAWebSocketAuthError() {
        val client = Client()
        BrokerRegistry.createBroker("group_msb_refused", TransportType.WEB_SOCKET, info(password = "wrong"), client, noRefresh)

        assertEquals(HceError.Code.WEBSOCKET_AUTH_ERROR, client.errors.poll(5, TimeUnit.SECONDS)?.code)
    }
}
