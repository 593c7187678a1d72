/*
 * Declares a marker interface that only extends RtpSender2 and adds no members.
 */
package unnamed

import app.media.peer.RtpSender2

interface ScopeMarker : RtpSender2
