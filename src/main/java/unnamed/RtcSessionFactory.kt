/*
 * Chooses a PeerSession implementation by CallType and passes each one only the arguments it
 * takes. The when is used as a value without an else branch, so every CallType must be covered.
 */
package unnamed

import app.call.AnswerConnection
import app.call.CallConnection
import app.call.CallType
import app.call.OfferConnection
import app.call.PeerSession
import app.media.peer.PeerConnection2
import io.hce.rtcengine.net.data.ResCallConfigs

object RtcSessionFactory {
    fun create(
        type: CallType,
        peerConnection: PeerConnection2,
        firstConnection: Boolean,
        localMediaStream: MediaSession,
        rtcConnectionListener: TaskEventListener,
        observer: SessionObserver,
        configs: ResCallConfigs?
    ): PeerSession {
        return when (type) {
            // Only the Call type takes firstConnection.
            CallType.Call -> CallConnection(
                type,
                peerConnection,
                firstConnection,
                localMediaStream,
                rtcConnectionListener,
                observer,
                configs
            )

            CallType.Offer -> OfferConnection(
                type,
                peerConnection,
                localMediaStream,
                rtcConnectionListener,
                observer,
                configs
            )

            // Answer gets neither firstConnection nor localMediaStream.
            CallType.Answer -> AnswerConnection(
                type,
                peerConnection,
                rtcConnectionListener,
                observer,
                configs
            )

            // _WebApp gets no configs, unlike every other branch.
            CallType._WebApp -> DefaultCodecPeerConnection(type, peerConnection, localMediaStream, rtcConnectionListener, observer)
        }
    }
}
