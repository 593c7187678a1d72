/*
 * Contract exposing an RtpSender2 resource and a Boolean-returning acquire operation.
 */
package unnamed

import app.media.peer.RtpSender2

interface LeaseHolder {

    val resource: RtpSender2?

    fun acquire(sender: RtpSender2, isBuffer: Boolean): Boolean
}
