/*
 * Callback contract through which a call session reports its connection lifecycle, network
 * quality, streams, participants, volume levels, errors and leave events. Map-based callbacks key
 * per-participant values by strings, while single-session events carry the session id explicitly.
 */
package io.hce.rtcengine

import unnamed.Serializer

interface SessionListener {

    enum class CallSessionConnectionEvent {
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        RECONNECTING,
        FAILED;
    }

    enum class CallSessionNetworkQuality {
        GOOD,
        POOR,
        BAD,
    }

    /**
     * Shared by onUserLeft, onLeft, onSessionLeft and onLeaveWithMessage, so adding a value
     * affects every one of them.
     */
    enum class LeaveReason {
        LEAVE,
        KICK,
        BAN,
        ROOM_DESTROYED
    }

    fun onConnectionEvent(
        event: CallSessionConnectionEvent
    )

    /**
     * Gives a single overall quality, whereas onNetworkQualities reports one value per string key.
     */
    fun onNetworkQuality(
        quality: CallSessionNetworkQuality
    )

    fun onNetworkQualities(
        quality: Map<String, CallSessionNetworkQuality>
    )

    @Serializer
    fun onStreamAdded(
        stream: String,
        sessionId: String,
    )

    fun onStreamStatusChanged(
        enabled: Boolean,
        sessionId: String,
    )

    fun onSessionsUpdated(
        sessions: List<UserSession>,
    )

    fun onVolumeLevels(
        levels: Map<String, Int>,
    )

    @Serializer
    fun onUserLeft(
        esService: String,
        reason: LeaveReason
    )

    fun onError(
        error: HceError,
    )

    fun onReconnectAttempt(
        attemptCount: Int,
    )

    fun onSessionJoined(
        selfUserId: String,
        selfSessionId: String,
    )

    @Serializer
    fun onLeft(
        reason: LeaveReason,
    )

    /**
     * sessionId may be null, so implementations must handle a departure without a known session.
     */
    fun onSessionLeft(
        userId: String,
        reason: LeaveReason,
        sessionId: String?,
    )

    fun onLeaveWithMessage(
        reason: LeaveReason,
        message: String?,
    )

    fun onSessionUpdated(
        session: UserSession,
    )

    fun onPublisherChanged(
        isPublisher: Boolean,
        sessionId: String,
    )
}
