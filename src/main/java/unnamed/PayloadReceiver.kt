/*
 * Callback contract that receives raw byte payloads and data channel state events separately.
 */
package unnamed

import app.datachannel.RtcDataChannelWrapper

interface PayloadReceiver {
    fun onBytes(bytes: ByteArray)
    fun onEvent(event: RtcDataChannelWrapper.ChannelState)
}
