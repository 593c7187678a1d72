// The session's events reaching the app: SessionEventDispatcher turns each RtcEvent into the
// SessionListener's calls, in order, and the local screen share's into ScreenShareListenerProxy's.
package unnamed

import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.SessionListener.CallSessionConnectionEvent
import io.hce.rtcengine.SessionListener.CallSessionNetworkQuality
import io.hce.rtcengine.SessionListener.LeaveReason
import io.hce.rtcengine.UserSession
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Records every listener call as one line of text in calls, so a single assertEquals checks both
 * which callbacks each RtcEvent produced and their order. The listener implements every
 * SessionListener callback with a recording body, so a callback the dispatcher should not make
 * shows up as an extra line. Screen-share stops go through an overridden ScreenShareListenerProxy
 * into the same list. Both are handed to one SessionEventDispatcher, and JUnit builds a new
 * instance for each test, so each test starts with an empty list.
 */
class SessionEventDispatcherTest {

    /**
     * Shared by listener and screenShare, so the order of calls across the two is kept in one
     * place.
     */
    private val calls = mutableListOf<String>()

    private val listener = object : SessionListener {
        override fun onConnectionEvent(event: CallSessionConnectionEvent) { calls += "connection $event" }
        override fun onNetworkQuality(quality: CallSessionNetworkQuality) { calls += "quality $quality" }
        override fun onNetworkQualities(quality: Map<String, CallSessionNetworkQuality>) { calls += "qualities $quality" }
        override fun onStreamAdded(stream: String, sessionId: String) { calls += "streamAdded $stream $sessionId" }
        override fun onStreamStatusChanged(enabled: Boolean, sessionId: String) { calls += "audio $enabled $sessionId" }
        // Only the session ids are recorded, so the text stays comparable.
        override fun onSessionsUpdated(sessions: List<UserSession>) { calls += "sessions ${sessions.map { it.sessionId }}" }
        override fun onVolumeLevels(levels: Map<String, Int>) { calls += "volumes $levels" }
        override fun onUserLeft(esService: String, reason: LeaveReason) { calls += "userLeft $esService $reason" }
        override fun onError(error: HceError) { calls += "error ${error.code} ${error.description}" }
        override fun onReconnectAttempt(attemptCount: Int) { calls += "reconnect $attemptCount" }
        override fun onSessionJoined(selfUserId: String, selfSessionId: String) { calls += "joined $selfUserId $selfSessionId" }
        override fun onLeft(reason: LeaveReason) { calls += "left $reason" }
        override fun onSessionLeft(userId: String, reason: LeaveReason, sessionId: String?) { calls += "sessionLeft $userId $reason $sessionId" }
        override fun onLeaveWithMessage(reason: LeaveReason, message: String?) { calls += "leaveWithMessage $reason $message" }
        override fun onSessionUpdated(session: UserSession) { calls += "sessionUpdated ${session.sessionId}" }
        override fun onPublisherChanged(isPublisher: Boolean, sessionId: String) { calls += "video $isPublisher $sessionId" }
    }

    /**
     * Only onStopped is overridden; it is the one screen-share call these events are expected to
     * reach.
     */
    private val screenShare = object : ScreenShareListenerProxy() {
        override fun onStopped(reason: LeaveReason, description: String?) { calls += "screenShareStopped $reason $description" }
    }

    private val dispatcher = SessionEventDispatcher(listener, screenShare)

    @Test
    fun eachEventReachesTheListenerInItsOrder() {
        // The session id and user id differ, so the expected lines show which of the two each
        // callback is given.
        val remote = UserSession(sessionId = "s-2", userId = "u-2", createdAt = 1L)
        listOf(
            RtcEvent.Started,
            RtcEvent.ParticipantJoined(remote),
            RtcEvent.ParticipantAudioState(false, "s-2"),
            RtcEvent.ParticipantLeft("s-2", LeaveReason.KICK, "bye"),
            RtcEvent.Paused,
            RtcEvent.RoomLeft(LeaveReason.ROOM_DESTROYED, "closed"),
            RtcEvent.LocalScreenShareLeft(LeaveReason.LEAVE, null),
            RtcEvent.Ended,
        ).forEach(dispatcher::dispatch)

        // Traced event by event: Started gives CONNECTED, ParticipantJoined gives sessionUpdated
        // and then streamAdded with session and user ids, ParticipantLeft gives sessionLeft with
        // its message and then userLeft without it, Paused gives FAILED, and RoomLeft gives
        // leaveWithMessage and then left. The eight events give ten lines, and Ended adds none.
        assertEquals(
            listOf(
                "connection CONNECTED",
                "sessionUpdated s-2", "streamAdded s-2 u-2",
                "audio false s-2",
                "sessionLeft s-2 KICK bye", "userLeft s-2 KICK",
                "connection FAILED",
                "leaveWithMessage ROOM_DESTROYED closed", "left ROOM_DESTROYED",
                "screenShareStopped LEAVE null",
            ),
            calls
        )
    }

    @Test
    fun anErrorWithoutAMessageIsASessionErrorUnderItsOwnCode() {
        // The exception carries no message, so the expected description "Session error" is
        // supplied by the dispatcher, with the code passed in.
        dispatcher.dispatch(RtcEvent.RtcErrorEvent(IllegalStateException(), HceError.Code.JOIN_FAIL))

        assertEquals(listOf("error JOIN_FAIL Session error"), calls)
    }
}
