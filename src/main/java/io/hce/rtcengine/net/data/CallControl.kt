/*
 * Holds call control settings, here just a nullable fixedTrack flag.
 */
package io.hce.rtcengine.net.data

import unnamed.Cw4

data class CallControl(
    @Cw4("fixedTrack")
    val fixedTrack: Boolean?
)
