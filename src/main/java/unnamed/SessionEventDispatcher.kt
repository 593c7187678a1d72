/*
 * Turns each RtcEvent into calls on a SessionListener or a ScreenShareListenerProxy, logging every
 * event before forwarding it. Several events lead to two listener calls, always made in a fixed
 * order. The five engine state events map onto connection event values. Errors are wrapped in an
 * HceError with a fallback message, and events that match no branch are ignored.
 */
package unnamed

import app.rtc.engine.ErrorCode2
import io.hce.rtcengine.HceError
import io.hce.rtcengine.SessionListener

class SessionEventDispatcher(
    private val listener: SessionListener,
    private val screenShareListenerProxy: ScreenShareListenerProxy
) {
    /**
     * Listener calls run on the caller's thread in the order written. If a listener throws, the
     * exception propagates out of dispatch, and any second call for that event is skipped.
     */
    fun dispatch(event: RtcEvent) {
        when (event) {
            is RtcEvent.RoomJoined -> {
                Logger.info("SessionListner.onLocalUserJoined : ${event.localUserSessionId}, ${event.localUserId}")
                listener.onSessionJoined(event.localUserSessionId, event.localUserId)
            }
            is RtcEvent.RoomParticipant -> {
                Logger.info("SessionListner.existingRemoteUserSessions : ${event.userSessions}")
                listener.onSessionsUpdated(event.userSessions)
            }
            is RtcEvent.RoomLeft -> {
                Logger.info("SessionListner.onLocalUserLeft : ${event.reason}")
                // onLeaveWithMessage runs before onLeft, and both receive the same reason.
                listener.onLeaveWithMessage(event.reason, event.description)
                listener.onLeft(event.reason)
            }
            is RtcEvent.ParticipantJoined -> {
                Logger.info("SessionListner.onRemoteUserJoined : ${event.userSession.sessionId}, ${event.userSession.userId}")
                // The whole session object goes to onSessionUpdated first; after that, only its
                // sessionId and userId go to onStreamAdded.
                listener.onSessionUpdated(event.userSession)
                listener.onStreamAdded(event.userSession.sessionId, event.userSession.userId)
            }
            is RtcEvent.ParticipantLeft -> {
                Logger.info("SessionListner.onRemoteUserLeft : ${event.remoteUserSessionId}, ${event.reason}, ${event.description}")
                // onSessionLeft also receives the description; onUserLeft, which is called after
                // it, gets only the id and the reason.
                listener.onSessionLeft(event.remoteUserSessionId, event.reason, event.description)
                listener.onUserLeft(event.remoteUserSessionId, event.reason)
            }
            is RtcEvent.ParticipantAudioState -> {
                Logger.info("SessionListner.remoteAudio : ${event.enabled}, ${event.remoteUserSessionId}")
                listener.onStreamStatusChanged(event.enabled, event.remoteUserSessionId)
            }
            is RtcEvent.ParticipantVideoState -> {
                Logger.info("SessionListner.remoteVideo : ${event.enabled}, ${event.remoteUserSessionId}")
                listener.onPublisherChanged(event.enabled, event.remoteUserSessionId)
            }

            is RtcEvent.Idle -> {
                Logger.info("SessionListner.onConnectionEvent : CONNECTING")
                // Idle maps to CONNECTING, Reset to RECONNECTING, Started to CONNECTED, Stopped to
                // DISCONNECTED and Paused to FAILED.
                listener.onConnectionEvent(SessionListener.CallSessionConnectionEvent.CONNECTING)
            }

            is RtcEvent.Reset -> {
                Logger.info("SessionListner.onConnectionEvent : RECONNECTING")
                listener.onConnectionEvent(SessionListener.CallSessionConnectionEvent.RECONNECTING)
            }

            is RtcEvent.Started -> {
                Logger.info("SessionListner.onConnectionEvent : CONNECTED")
                listener.onConnectionEvent(SessionListener.CallSessionConnectionEvent.CONNECTED)
            }

            is RtcEvent.Stopped -> {
                Logger.info("SessionListner.onConnectionEvent : DISCONNECTED")
                listener.onConnectionEvent(SessionListener.CallSessionConnectionEvent.DISCONNECTED)
            }

            is RtcEvent.Paused -> {
                Logger.info("SessionListner.onConnectionEvent : FAILED")
                listener.onConnectionEvent(SessionListener.CallSessionConnectionEvent.FAILED)
            }

            is RtcEvent.RtcErrorEvent -> {
                // A null exception message becomes "Session error". The log line shows the fixed
                // SESSION_ON_SESSION_ERROR code, while the HceError carries event.code, so the two
                // codes can differ.
                val message = event.exception.message ?: "Session error"

                Logger.error("SessionListner.onSessionError : $message code: ${ErrorCode2.SESSION_ON_SESSION_ERROR.code}")
                listener.onError(
                    HceError(
                        event.code,
                        message,
                        event.exception
                    )
                )
            }
            is RtcEvent.NetworkQualityUpload -> {
                // Network quality updates are logged at debug level, while the other events are
                // logged at info level.
                Logger.debug("SessionListner.onCallSessionUplinkNetworkQuality : ${event.quality}")
                listener.onNetworkQuality(event.quality)
            }

            is RtcEvent.NetworkQualityDownload -> {
                Logger.debug("SessionListner.onCallSessionDownlinkNetworkQuality : ${event.qualities}")
                listener.onNetworkQualities(event.qualities)
            }

            // Screen Share
            is RtcEvent.LocalScreenShareJoined -> {
                Logger.info("ScreenShareListener.onStarted : ${event.session}")
                screenShareListenerProxy.onStarted(event.session)
            }
            is RtcEvent.LocalScreenShareLeft -> {
                Logger.info("ScreenShareListener.onStopped : ${event.reason} - ${event.description}")
                screenShareListenerProxy.onStopped(event.reason, event.description)
            }
            is RtcEvent.LocalScreenShareError -> {
                // Screen share errors are logged at info level, not through Logger.error as
                // session errors are.
                Logger.info("ScreenShareListener.onError : ${event.error}")
                screenShareListenerProxy.onError(event.error)
            }
            else -> Unit
        }
    }
}
