/*
 * Sets up the answering side of a peer connection and forwards remote media, data channels and
 * auth errors to the listener. The flow starts when handleRemoteAnswer applies the peer's SDP as
 * an OFFER through remoteObserver. Its onSetSuccess notifies the listener and calls createAnswer
 * with localObserver. localObserver then stores the created SDP in label, sets it locally, reports
 * it with the answer type and flushes pending candidates. AnswerObserver converts connection
 * events into listener calls on the RTC thread.
 */
package app.call

import app.media.peer.DataChannel2
import app.media.peer.PeerConnection2
import app.media.peer.PeerConnection2.RtcConfiguration
import unnamed.RtpReceiver
import app.media.peer.SessionDescription2
import app.rtc.engine.HceThreads
import unnamed.IceCandidateErrorInfo
import unnamed.Logger2
import unnamed.MediaSession
import unnamed.PeerObserverProxy
import unnamed.TaskEventListener
import io.hce.message.models.MessageRevision1Answer
import io.hce.rtcengine.net.data.ResCallConfigs

class AnswerConnection(
    type: CallType,
    pc: PeerConnection2,
    connectionListener: TaskEventListener,
    observer: PeerObserverProxy,
    configs: ResCallConfigs?
) : PeerSession(type, pc, connectionListener, configs) {

    /**
     * Two separate observers route the callbacks. A remote set leads to creating the local SDP,
     * and a local set leads to reporting it.
     */
    private val localObserver: LocalAnswerSdpObserver = LocalAnswerSdpObserver(type)
    private val remoteObserver = RemoteOfferSdpObserver(type)

    init {
        HceThreads.assertRtcThread()
        // The constructor registers on the connection observer, so it must run on the RTC thread
        // like every other peer call here.
        observer.addListener(AnswerObserver())
    }

    private fun applyRemoteSdp(sdp: SessionDescription2) {
        HceThreads.assertRtcThread()
        Logger2.log("setRemoteDescription type: ${sdp.type.toWireFormat()}")
        peerConnection?.setRemoteDescription(remoteObserver, sdp)
    }

    override fun disconnect() {
        HceThreads.runOnRtcThread {
            statsTimerTask?.cancel()
            // The connection is disposed and then nulled. After that, later calls and callbacks
            // that use peerConnection?. or listener?. do nothing.
            peerConnection?.dispose()
            peerConnection = null
            listener = null
        }
    }

    override fun applyConfig(config: RtcConfiguration) {
        peerConnection?.setConfiguration(config)
        // Here authError is cleared right after the close, unlike the offer side.
        if (authError.get()) {
            peerConnection?.close()
            authError.set(false)
        }
    }

    override fun handleRemoteOffer(answerSdp: String) {
        throw UnsupportedOperationException()
    }

    override fun handleRemoteAnswer(offerSdp: String) {
        HceThreads.runOnRtcThread {
            // The incoming text is wrapped as an OFFER description.
            val sdp = SessionDescription2(SessionDescription2.SdpType.OFFER, offerSdp)
            applyRemoteSdp(sdp)
        }
    }


    inner class AnswerObserver : PeerEventListener() {

        override fun onAddStream(event: IceCandidateErrorInfo) {
            super.onAddStream(event)
            // Authentication failure: flag it once and notify the listener.
            if (event.errorCode == 401) {
                // The flag makes sure the listener hears about an auth error only once until
                // applyConfig clears it.
                if (!authError.get()) {
                    isFirstConnection = false
                    authError.set(true)
                    listener?.onAuthError()
                }
            }
        }

        override fun onAddTrack(receiver: RtpReceiver, mediaStreams: Array<MediaSession>) {
            super.onAddTrack(receiver, mediaStreams)
            HceThreads.runOnRtcThread {
                // Each stream is reported with the receiver's track stream id. If the receiver has
                // no track, an empty id is used instead.
                mediaStreams.forEach { stream ->
                    val streamId =
                        receiver.track?.streamId ?: ""
                            listener?.onAddedRemoteStream(type, stream.getSessionId(), stream, streamId)
                }
            }
        }

        override fun onDataChannel(dataChannel: DataChannel2) {
            super.onDataChannel(dataChannel)
            listener?.onDataChannel(type, dataChannel)
        }

        override fun onRemoveStream(receiver: RtpReceiver) {
            super.onRemoveStream(receiver)
            // Removals are reported only when the receiver still has a track, because the track's
            // id and stream id are needed.
            receiver.track?.also { track ->
                HceThreads.runOnRtcThread {
                    listener?.onRemovedRemoteTrack(type, track.id, track.streamId)
                }
            }
        }
    }

    inner class LocalAnswerSdpObserver(private val callType: CallType) : SdpErrorObserver() {

        override fun onCreateSuccess(sdp: SessionDescription2) {
            HceThreads.runOnRtcThread {
                Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
                // The SDP text is kept in label so that onSetSuccess can send it once the local
                // description is applied.
                label = sdp.description
                Logger2.log("setLocalDescription type: ${sdp.type.toWireFormat()}")
                peerConnection?.setLocalDescription(this, sdp)
            }
        }

        override fun onSetSuccess() {
            HceThreads.runOnRtcThread {
                Logger2.log("Local SDP set successfully")
                listener?.onLocalDescription(callType, MessageRevision1Answer.Type.answer.value, label)
                // Pending candidates are flushed only after the local answer has been reported.
                flushPendingCandidates()
            }
        }

    }


    inner class RemoteOfferSdpObserver(
        private val callType: CallType,
    ) : SdpErrorObserver() {

        override fun onCreateSuccess(sdp: SessionDescription2) {
            // This observer is used only for setting the remote description, so a create callback
            // just logs.
            Logger2.log("${sdp.type.toWireFormat()} SDP: ${sdp.description}")
        }

        override fun onSetSuccess() {
            HceThreads.runOnRtcThread {
                Logger2.log("Remote SDP set successfully")
                Logger2.log("createAnswer")
                listener?.onSenderReady(callType)
                // The local SDP is created only after the remote offer is in place. The result
                // goes to localObserver.
                peerConnection?.createAnswer(localObserver, config)
            }
        }

    }

}
