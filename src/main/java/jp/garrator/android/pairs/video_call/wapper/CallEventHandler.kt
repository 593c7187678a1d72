/*
 * Turns Agora engine callbacks for one engineEventsFlow collector into ConnectionEvent values sent
 * into that flow's producer channel, logging most of them along the way. Engine callbacks are
 * plain functions, so events go out through trySend, which does not suspend. Its result is
 * ignored, so an event sent after the channel closes is dropped. mapErrorToFailedState and the two
 * quality sets come from the wrapper, so their contents decide which events failures and quality
 * reports produce.
 */
package jp.garrator.android.pairs.video_call.wapper

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import jp.garrator.android.pairs.video_call.domain.VideoCallConnectionStateFailedException
import jp.garrator.android.pairs.video_call.manager.ConnectionEvent
import kotlinx.coroutines.channels.ProducerScope
import unnamed.Logger5

internal class CallEventHandler(
    private val channel: ProducerScope<ConnectionEvent>,
    private val wrapper: AgoraEngineWrapper,
) : IRtcEngineEventHandler() {

    /**
     * Connection loss and engine errors are only logged; failures reach callers through
     * onConnectionStateChanged.
     */
    override fun onConnectionLost() {
        Logger5.debug("VideoCall: onConnectionLost:")
    }

    /**
     * Both name tables only build the debug text; an event is sent only when the state is FAILED
     * (5).
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        val stateName = when (state) {
            1 -> "DISCONNECTED($state)"
            2 -> "CONNECTING($state)"
            3 -> "CONNECTED($state)"
            4 -> "RECONNECTING($state)"
            5 -> "FAILED($state)"
            else -> "UNKNOWN($state)"
        }
        val reasonName = when (reason) {
            0 -> "CONNECTING($reason)"
            1 -> "JOIN_SUCCESS($reason)"
            2 -> "INTERRUPTED($reason)"
            3 -> "BANNED_BY_SERVER($reason)"
            4 -> "JOIN_FAILED($reason)"
            5 -> "LEAVE_CHANNEL($reason)"
            6 -> "INVALID_APP_ID($reason)"
            7 -> "INVALID_CHANNEL_NAME($reason)"
            8 -> "INVALID_TOKEN($reason)"
            9 -> "TOKEN_EXPIRED($reason)"
            10 -> "REJECTED_BY_SERVER($reason)"
            11 -> "SETTING_PROXY_SERVER($reason)"
            12 -> "RENEW_TOKEN($reason)"
            13 -> "CLIENT_IP_ADDRESS_CHANGED($reason)"
            14 -> "KEEP_ALIVE_TIMEOUT($reason)"
            else -> "UNKNOWN($reason)"
        }
        Logger5.debug(
            "VideoCall: onConnectionStateChanged:" +
                " state = $stateName," +
                " reason = $reasonName",
        )

        if (state == Constants.CONNECTION_STATE_FAILED) {
            val exception = VideoCallConnectionStateFailedException(
                "Video call connection state failed with reason type: $reason"
            )

            Logger5.error(exception)

            // For example, state 5 with reason 14 sends OnConnectionStateFailed(KeepAliveTimeout);
            // an unlisted reason sends it with Ignore.
            channel.trySend(ConnectionEvent.OnConnectionStateFailed(wrapper.mapErrorToFailedState(reason)))
        }
    }

    override fun onError(error: Int) {
        Logger5.debug("VideoCall: onError: error = $error")
    }

    override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
        Logger5.debug("VideoCall: onJoinChannelSuccess: uid = $uid")
        // this.channel is needed here because the channel-name parameter shadows the producer
        // field.
        this.channel.trySend(
            ConnectionEvent.OnStop
        )
    }

    override fun onLeaveChannel(stats: RtcStats) {
        Logger5.debug("VideoCall: onLeaveChannel: stats = $stats")
        channel.trySend(
            ConnectionEvent.OnReconnect
        )
    }

    /**
     * Only uid 0, the local user in Agora's quality report, is considered. The two checks are
     * independent, so tx QUALITY_BAD with rx QUALITY_GOOD sends OnStart and then OnDisconnected. A
     * value in neither set sends nothing.
     */
    override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
        when (uid) {
            0 -> {
                if (txQuality in wrapper.poorQualityCodes || rxQuality in wrapper.poorQualityCodes) {
                    channel.trySend(
                        ConnectionEvent.OnStart
                    )
                }
            }
        }

        when (uid) {
            0 -> {
                if (txQuality in wrapper.lowQualityCodes || rxQuality in wrapper.lowQualityCodes) {
                    channel.trySend(
                        ConnectionEvent.OnDisconnected
                    )
                }
            }
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        Logger5.debug("VideoCall: onUserJoined: uid = $uid")
        channel.trySend(
            ConnectionEvent.OnRemoteUserJoined(uid)
        )
    }

    override fun onUserMuteVideo(uid: Int, muted: Boolean) {
        // The event carries whether remote video is on, the inverse of muted; the uid is not
        // forwarded.
        channel.trySend(
            ConnectionEvent.OnRemoteVideoStateChanged(!muted)
        )
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        // Every offline reason sends OnRejoinRequested; the name only feeds the log.
        val reasonName = when (reason) {
            0 -> "QUIT($reason)"
            1 -> "DROPPED($reason)"
            2 -> "BECOME_AUDIENCE($reason)"
            else -> "UNKNOWN($reason)"
        }
        Logger5.debug("VideoCall: onUserOffline: reason = $reasonName")
        channel.trySend(
            ConnectionEvent.OnRejoinRequested
        )
    }
}
