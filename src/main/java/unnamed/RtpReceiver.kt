/*
 * The receiving side of a transceiver: the remote track it delivers, if any.
 */
package unnamed

import app.media.peer.RtpSender2

interface RtpReceiver {
    val track: RtpSender2?
}
