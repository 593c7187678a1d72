/*
 * Callbacks for a data channel, delivering raw byte payloads, parsed messages and open or closed
 * state changes separately.
 */
package io.hce.rtcengine

import unnamed.DataChannelSession
import unnamed.Serializer

interface DataChannelListener {

    @Serializer
    fun onDataReceived(data: ByteArray)

    fun onEvent(message: DataChannelSession.Message2)

    fun onStateChange(state: DataChannelState)

    enum class DataChannelState {
        OPEN,
        CLOSED,
    }
}
