// The engine's REST client against the RTC REST API stand-in: the user's mode and the
// endpoint configs, a one-to-one room joined from both sides, and the server's error codes as HceError codes, each
// failed request also reported to the call stack's log.
package unnamed

import app.rtc.engine.HceEngineException
import io.hce.rtcengine.HceError
import io.hce.rtcengine.net.data.MsId
import io.hce.rtcengine.net.data.ReqJoinRoom
import io.hce.rtcengine.net.data.ReqMSBKey
import io.hce.rtcengine.net.data.UserDeviceInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import standin.rtc.RtcApiStandIn

class ApiClientTest {

    private val server = RtcApiStandIn().apply { start() }
    private val reports = mutableListOf<Map<String, String>>()
    /**
     * Only log calls that carry params are kept, so plain log lines are dropped and reports holds
     * one entry for each reported failure.
     */
    private val reportTree = object : LogTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?, params: Map<String, String>?) {
            if (params != null) reports.add(params)
        }
    }

    @Before
    fun pointAtTheStandIn() {
        // All three users share app and mode; the third exists so that the full-room check has
        // someone left to turn away after two joins.
        server.state.users["token-a"] = RtcApiStandIn.User("u-a", "app-1", "P2P")
        server.state.users["token-b"] = RtcApiStandIn.User("u-b", "app-1", "P2P")
        server.state.users["token-c"] = RtcApiStandIn.User("u-c", "app-1", "P2P")
        ServiceUrls.setBaseUrl(server.baseUrl)
        Logger2.plant(reportTree)
    }

    @After
    fun stop() {
        // The tree planted in @Before is taken off again before the server stops.
        Logger2.clear()
        server.stop()
    }

    private fun join(client: ApiClient, msid: String) =
        client.joinRoom("room-1", ReqJoinRoom(UserDeviceInfo("Android", "phone", listOf("WIFI")), listOf(MsId("default", msid))))

    /**
     * Returns the HceEngineException that the call throws. A call that returns normally ends in
     * AssertionError, which the catch doesn't take, so the test fails; any other exception also
     * passes through.
     */
    private fun failure(call: () -> Unit): HceEngineException =
        try {
            call()
            throw AssertionError("the call succeeded")
        } catch (e: HceEngineException) {
            e
        }

    @Test
    fun aOneToOneRoomIsJoinedFromBothSidesAndLeft() {
        val a = ApiClient("token-a", null)
        val b = ApiClient("token-b", null)

        assertEquals("P2P", a.fetchMe().channelStructureType)
        val configs = a.fetchEndpointConfigs()
        assertEquals(server.state.stompUrl, configs.stomp.url.wss)
        assertEquals(2, configs.webrtc.iceServers.size)

        // Join order matters: a enters an empty room, and b finds a there.
        val first = join(a, "ms-a")
        val second = join(b, "ms-b")
        // The side that finds the other in the room makes the offer.
        assertFalse(first.userSession.shouldCreateOffer!!)
        assertTrue(second.userSession.shouldCreateOffer!!)
        assertEquals(first.room.call.channel, second.room.call.channel)

        // Replaces b's stream ids, so the room below lists ms-b2 instead of ms-b, still in join
        // order.
        b.updateSession("room-1", second.userSession.id, ReqMSBKey("media-b", listOf(MsId("default", "ms-b2"))))
        a.sendHeartbeat("room-1", first.userSession.id)
        val room = a.fetchRoomInfo("room-1", first.userSession.id)
        assertEquals(listOf("ms-a", "ms-b2"), room.userSessions.map { it.msIds!!.single().value })

        b.leaveSession("room-1", second.userSession.id)
        assertEquals(listOf("u-a"), a.fetchRoomInfo("room-1", null).userSessions.map { it.userId })
        // The session that b left is gone, so its heartbeat fails.
        val gone = failure { b.sendHeartbeat("room-1", second.userSession.id) }
        assertEquals(HceError.Code.INVALID_SESSION, gone.hceErrorCode)
    }

    @Test
    fun serverErrorsBecomeHceErrorCodesAndAreReported() {
        val unknown = failure { ApiClient("no-such-token", null).fetchMe() }
        assertEquals(401, unknown.code)
        assertEquals("INVALID_ACCESS", unknown.errorCode)
        assertEquals(HceError.Code.INVALID_TOKEN, unknown.hceErrorCode)
        // The failed request went to the log as an HTTP_ERROR report, its code the status plus 8000.
        assertEquals("8401", reports.single()["error_code"])
        assertEquals("HTTP_ERROR", reports.single()["error_name"])

        assertEquals(HceError.Code.INVALID_ROOM, failure { ApiClient("token-a", null).fetchRoomInfo("room-9", null) }.hceErrorCode)

        join(ApiClient("token-a", null), "ms-a")
        join(ApiClient("token-b", null), "ms-b")
        // A one-to-one room holds two sessions, so the third join is refused.
        val full = failure { join(ApiClient("token-c", null), "ms-c") }
        assertEquals(HceError.Code.FULLED_ROOM, full.hceErrorCode)
        assertEquals("the room room-1 is full", full.getDetail())
    }
}
