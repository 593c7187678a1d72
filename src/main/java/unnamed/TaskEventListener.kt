/*
 * Receives callbacks from a call's peer connections (PeerSession and its connections): errors, ICE
 * candidates, local descriptions, the remote description being set (the sender is ready),
 * connection state changes, remote streams and tracks, data channels and stream quality. Every
 * call-specific callback carries the CallType, so one listener (GroupCallSession) can serve the
 * publisher, the subscriber and the screen share. The members are named as GroupCallSession
 * implements them.
 */
package unnamed

import app.call.CallType
import app.call.StreamQualityInfo
import app.media.peer.DataChannel2

interface TaskEventListener {
    /** An ICE candidate error 401 (expired TURN credentials); GroupCallSession leaves it to the ICE refresh. */
    fun onAuthError() {}
    fun onPeerConnectionError(type: CallType, e: Exception)
    fun onIceCandidate(type: CallType, candidate: IceCandidateWrapper)
    fun onRemovedRemoteStream(type: CallType, msId: String)
    fun onDisconnected(type: CallType)
    fun onSenderReady(type: CallType)
    fun onConnected(type: CallType)
    fun onReconnecting(type: CallType)
    fun onConnecting(type: CallType)
    fun onConnectionFailed(type: CallType)
    fun onLocalDescription(type: CallType, sdpType: String, sdp: String)
    fun onRemovedRemoteTrack(type: CallType, tId: String, trackKind: String)
    fun onDataChannel(type: CallType, dataChannel: DataChannel2)
    fun onPeerConnectionStats(type: CallType, infos: List<StreamQualityInfo>)
    fun onAddedRemoteStream(type: CallType, msId: String, stream: MediaSession, kind: String)
}
