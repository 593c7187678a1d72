/*
 * Holds three mutable limits on data-channel traffic: packet size, packets per second and bytes
 * per second.
 */
package io.hce.rtcengine.broker.data

import unnamed.Cw4

data class DataChannelSetting(
    @Cw4("maxPacketByte")
    var maxPacketByte: Int,
    @Cw4("maxPacketCountPerSec")
    var maxPacketCountPerSec: Int,
    @Cw4("maxPacketBytePerSec")
    var maxPacketBytePerSec: Int
)
