/*
 * Defines a closed set of event values for a real-time voice session. Each value is either a
 * stateless singleton or a small holder for the data that goes with it. Because the hierarchy is
 * sealed, a `when` over RtcEvent can be exhaustive, and adding a subclass forces every such `when`
 * without an else branch to handle it. Most holders are data classes whose toString is overridden
 * to print an upper-case tag with their fields, while equals and hashCode stay generated from the
 * constructor properties. LocalScreenShareJoined instead carries a mutable session, which must be
 * set before the event is compared or printed.
 */
package unnamed

import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener
import io.hce.rtcengine.UserSession

/**
 * 语音系统事件封装
 */
sealed class RtcEvent {
    /**
     * The plain objects are singletons, so they compare by identity and print in the default
     * class-name form rather than with an upper-case tag.
     */
    object Idle : RtcEvent()

    object Reset : RtcEvent()

    object Started : RtcEvent()

    object Stopped : RtcEvent()

    object Paused : RtcEvent()

    /**
     * sdk模块的异常
     */
    data class RtcErrorEvent(
        val exception: Exception,
        val code: HceError.Code
    ) : RtcEvent() {
        /**
         * Throwable does not override equals, so two error events are equal only when they share
         * the same exception instance and code, even if the messages match.
         */
        override fun toString(): String = "RTC_ERROR(e=$exception, code=$code)"
    }

    object Ended : RtcEvent()

    data class RoomJoined(
        val localUserSessionId: String,
        val localUserId: String
    ) : RtcEvent() {
        /**
         * Replaces the generated form; for example, RoomJoined("s1", "u1") prints
         * ROOM_JOINED(localUserSessionId=s1, localUserId=u1).
         */
        override fun toString(): String =
            "ROOM_JOINED(localUserSessionId=$localUserSessionId, localUserId=$localUserId)"
    }

    data class RoomCallChanged(
        val callId: String,
        val localUserSessionId: String,
        val roomId: String
    ) : RtcEvent() {
        override fun toString(): String =
            "ROOM_CALL_CHANGED(callId=$callId, localUserSessionId=$localUserSessionId, roomId=$roomId)"
    }

    data class RoomParticipant(
        val userSessions: List<UserSession>
    ) : RtcEvent() {
        override fun toString(): String = "ROOM_PARTICIPANT(userSessions=$userSessions)"
    }

    data class RoomLeft(
        val reason: SessionListener.LeaveReason,
        val description: String? = null
    ) : RtcEvent() {
        /**
         * description defaults to null, so RoomLeft(reason) prints description=null and equals
         * RoomLeft(reason, null).
         */
        override fun toString(): String = "ROOM_LEFT(reason=$reason, description=$description)"
    }

    data class ParticipantJoined(
        val userSession: UserSession
    ) : RtcEvent() {
        override fun toString(): String = "PARTICIPANT_JOINED(userSession=$userSession)"
    }

    data class ParticipantLeft(
        val remoteUserSessionId: String,
        val reason: SessionListener.LeaveReason,
        val description: String? = null
    ) : RtcEvent() {
        override fun toString(): String =
            "PARTICIPANT_LEFT(remoteUserSessionId=$remoteUserSessionId, reason=$reason, description=$description)"
    }

    data class ParticipantAudioState(
        val enabled: Boolean,
        val remoteUserSessionId: String
    ) : RtcEvent() {
        override fun toString(): String =
            "PARTICIPANT_AUDIO_STATE(enabled=$enabled, remoteUserSessionId=$remoteUserSessionId)"
    }

    data class ParticipantVideoState(
        val enabled: Boolean,
        val remoteUserSessionId: String
    ) : RtcEvent() {
        override fun toString(): String =
            "PARTICIPANT_VIDEO_STATE(enabled=$enabled, remoteUserSessionId=$remoteUserSessionId)"
    }

    data class ParticipantGotFirstFrame(
        val remoteUserSessionId: String
    ) : RtcEvent() {
        override fun toString(): String =
            "PARTICIPANT_GOT_FIRST_FRAME(remoteUserSessionId=$remoteUserSessionId)"
    }

    data class NetworkQualityUpload(val quality: SessionListener.CallSessionNetworkQuality) :
        RtcEvent() {
        override fun toString(): String = "NETWORK_QUALITY_UPLOAD(quality=$quality)"
    }

    data class NetworkQualityDownload(val qualities: Map<String, SessionListener.CallSessionNetworkQuality>) :
        RtcEvent() {
        override fun toString(): String = "NETWORK_QUALITY_DOWNLOAD(qualities=$qualities)"
    }

    data class AudioIndicationLocal(val volume: Int) : RtcEvent() {
        override fun toString(): String = "AUDIO_INDICATION_LOCAL(volume=$volume)"
    }
    /**
     * The HashMap is kept by reference, so later changes to it show up in this event's equals,
     * hashCode and toString.
     */
    data class AudioIndicationRemote(val volumes: HashMap<String, Int>) : RtcEvent() {
        override fun toString(): String = "AUDIO_INDICATION_REMOTE(volumes=$volumes)"
    }

    object Empty : RtcEvent()

    /**
     * 乒乓失败
     */
    data class HeartbeatFailed(val description: String? = null) : RtcEvent() {
        override fun toString(): String = "HEARTBEAT_FAILED(description=$description)"
    }

    /**
     * 关房
     */
    data class RoomClosed(val reason: SessionListener.LeaveReason? = null, val description: String? = null) : RtcEvent() {
        /**
         * With RoomClosed(), this prints reason=null and description=null, and all instances built
         * with no arguments are equal.
         */
        override fun toString(): String = "ROOM_CLOSED(reason=$reason, description=$description)"
    }

    /**
     * 踢出房间
     */
    data class RoomKicked(val reason: SessionListener.LeaveReason, val description: String?) : RtcEvent() {
        /**
         * Unlike RoomLeft, description has no default, so callers must always pass it, even if
         * only as null.
         */
        override fun toString(): String = "ROOM_KICKED(reason=$reason, description=$description)"
    }

    data class StartAudioManager(val useDefaultSpeakerphone: Boolean) : RtcEvent() {
        override fun toString(): String = "START_AUDIO_MANAGER(useDefaultSpeakerphone=$useDefaultSpeakerphone)"
    }

    /// **********************************************************************
    /// ScreenSharing
    /// **********************************************************************

    class LocalScreenShareJoined constructor() : RtcEvent() {
        /**
         * Assigned after construction; reading it before assignment throws
         * UninitializedPropertyAccessException, and equals, hashCode and toString all read it.
         */
        lateinit var session: UserSession
        override fun equals(other: Any?): Boolean {
            // The identity check returns before session is read, so comparing an instance with
            // itself works even while session is unset.
            if (this === other) return true
            if (other !is LocalScreenShareJoined) return false
            // Equality rests on session alone, matching hashCode, so equal events hash alike.
            return session == other.session
        }

        override fun hashCode(): Int {
            return session.hashCode()
        }

        override fun toString(): String = "LOCAL_SCREEN_SHARE_JOINED(session=$session)"
    }

    data class LocalScreenShareLeft(val reason: SessionListener.LeaveReason, val description: String?) :
        RtcEvent() {
        override fun toString(): String = "LOCAL_SCREEN_SHARE_LEFT(reason=$reason, description=$description)"
    }

    data class LocalScreenShareError(val error: HceError) : RtcEvent() {
        override fun toString(): String = "LOCAL_SCREEN_SHARE_ERROR(error=$error)"
    }

    /**
     * 用于测试网络丢包率
     */
    data class NetworkQualityDebug(val upBitrate: Int, val upPacketLostRatio: Double,
                                   val downBitrate: Int, val downPacketLostRatio: Double):RtcEvent() {
        /**
         * The two literals joined with + form one line; a ratio of 0.05 prints as
         * upPacketLostRatio=0.05.
         */
        override fun toString(): String =
            "NETWORK_QUALITY_DEBUG(upBitrate=$upBitrate, upPacketLostRatio=$upPacketLostRatio, downBitrate=$downBitrate" +
                ", downPacketLostRatio=$downPacketLostRatio)"
    }
}
