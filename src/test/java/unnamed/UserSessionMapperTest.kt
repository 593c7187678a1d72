// The join response's mapping: POST rooms/{roomId}/sessions' data, as Gson reads it, becomes
// the JoinConfig that the session runs on; the ICE servers of GET configs become the IceConfigs that AuthTimer hands on.
package unnamed

import com.google.gson.Gson
import io.hce.rtcengine.net.data.ResEndpointConfigs
import io.hce.rtcengine.net.data.ResJoinRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Parses JSON with Gson into the engine's ResJoinRoom and ResEndpointConfigs, then maps them
 * through UserSessionMapper's nested mappers. The join test checks the JoinConfig fields the
 * session reads, and the ICE test checks the credentials and lifetime carried over.
 */
class UserSessionMapperTest {

    /**
     * The room lists two sessions. The own one has an msIds entry; s-2 has none but names s-me as
     * its leaderId.
     */
    private val joinResponse = """
        {"applicationId":"app-1",
         "userSession":{"id":"s-me","userId":"u-me","sdkVersion":"1.4.0","msIds":[{"key":"default","value":"ms-me"}],
                        "type":"DEFAULT","createdAt":1700000000000},
         "room":{"id":"room-1","classification":"GROUP","channelStructureType":"SFU","createdAt":1690000000000,
                 "type":"AUDIO_ONLY",
                 "userSessions":[
                   {"id":"s-me","userId":"u-me","sdkVersion":"1.4.0","msIds":[{"key":"default","value":"ms-me"}],"type":"DEFAULT","createdAt":1700000000000},
                   {"id":"s-2","userId":"u-2","sdkVersion":"1.4.0","type":"DEFAULT","leaderId":"s-me","sdkConfig":{"useLeaderVideo":true},"createdAt":1700000000500}],
                 "call":{"id":"call-1","channel":"/topic/room.call.call-1","mediaServerGroupId":"g-1","control":{"fixedTrack":true}}}}
    """.trimIndent()

    @Test
    fun aJoinResponseBecomesTheSessionsJoinConfig() {
        val config = UserSessionMapper.JoinRoomMapper.toJoinRoomInfo(Gson().fromJson(joinResponse, ResJoinRoom::class.java))

        // brokerChannel comes from call.channel, groupId from call.mediaServerGroupId, audioOnly
        // from the room type AUDIO_ONLY, and fixedTrack from call.control.
        assertEquals("/topic/room.call.call-1", config.brokerChannel)
        assertEquals("s-me", config.sessionId)
        assertEquals("g-1", config.groupId)
        assertTrue(config.audioOnly)
        assertTrue(config.fixedTrack)
        // No shouldCreateOffer in the response: this side makes the offer.
        assertTrue(config.shouldCreateOffer)
        // Participants keep the room's order. s-2 has no msIds, so its msId maps to an empty
        // string.
        assertEquals(listOf("ms-me", ""), config.participants.map { it.msId })
        // The second participant's leaderSessionId is taken from its leaderId.
        assertEquals("s-me", config.participants[1].leaderSessionId)
    }

    @Test
    fun theConfigsIceServersBecomeIceConfigsWithTheirCredentials() {
        // The first server is STUN with no credentials; the second is TURN with a username and
        // credential.
        val configs = Gson().fromJson(
            """{"webrtc":{"iceServers":[
                 {"urls":["stun:127.0.0.1:3478"],"createdAt":1,"expiredAt":600001},
                 {"urls":["turn:127.0.0.1:3478"],"username":"turn-user","credential":"turn-secret","createdAt":1,"expiredAt":600001}]}}""",
            ResEndpointConfigs::class.java,
        )

        val servers = UserSessionMapper.IceServerListMapper.toIceServers(configs.webrtc.iceServers)

        // Index 1 is the TURN server, so the mapper keeps the input order.
        assertEquals(listOf("turn:127.0.0.1:3478"), servers[1].urls)
        assertEquals("turn-secret", servers[1].password)
        // expiredAt 600001 minus createdAt 1 gives 600000, so both times keep the response's unit.
        assertEquals(600_000L, servers[1].expiredAt - servers[1].createdAt)
    }
}
