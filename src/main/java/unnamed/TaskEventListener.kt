/*
 * Receives callbacks from a call task. These cover its start, errors, signaling output such as ICE
 * candidates and SDP, call state changes, track changes, data channels, stream quality and media
 * session events. Every call-specific callback carries the CallType, so one listener can serve
 * several call types.
 */
package unnamed

import app.call.CallType
import app.call.StreamQualityInfo
import app.media.peer.DataChannel2

interface TaskEventListener {
    fun onStarted()
    fun onError(callType: CallType, error: Exception)
    fun onIceCandidate(callType: CallType, candidate: IceCandidateWrapper)
    fun onSdp(callType: CallType, sdp: String)
    fun onCallCreated(callType: CallType)
    fun onCallStarted(callType: CallType)
    fun onCallConnected(callType: CallType)
    fun onCallEnded(callType: CallType)
    fun onCallRejected(callType: CallType)
    fun onCallCancelled(callType: CallType)
    fun onTrackAdded(callType: CallType, mid: String, trackId: String)
    fun onTrackRemoved(callType: CallType, mid: String, trackId: String)
    fun onDataChannelOpened(callType: CallType, dataChannel: DataChannel2)
    fun onStreamQualityChanged(callType: CallType, qualities: List<StreamQualityInfo>)
    fun onMediaSessionEvent(callType: CallType, mid: String, mediaType: MediaSessionType, userId: String)
}
