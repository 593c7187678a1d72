/*
 * Holds a call's id and channel, plus an optional media server group and control settings.
 */
package io.hce.rtcengine.net.data

import unnamed.Cw4

data class Call(
    @Cw4("id")
    val id: String,
    @Cw4("channel")
    val channel: String,
    @Cw4("mediaServerGroupId")
    val mediaServerGroupId: String? = null,
    @Cw4("control")
    val control: CallControl?
)
