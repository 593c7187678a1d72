/*
 * Adapts a WebRTC DataChannel2 to BaseDataChannel. setChannel registers an observer that forwards
 * messages and state changes into the base class, and send queues the bytes onto the RTC thread
 * once the base checks pass. clearRateLimiter also detaches and closes the channel. Channel
 * callbacks and channel replacement lock on this instance, so they run one at a time with the base
 * state check.
 */
package app.datachannel

import app.call.CallType
import app.media.peer.DataChannel2
import app.rtc.engine.HceThreads
import java.nio.ByteBuffer
import unnamed.Logger2

/**
 * Implementation of DataChannel created in WebRTC
 */
internal class WebRtcDataChannel : BaseDataChannel() {

    private var channel : DataChannel2? = null
    /**
     * Mirror of the native channel state, refreshed in onStateChange and read by getState.
     */
    private var state : DataChannel2.DataChannelState = DataChannel2.DataChannelState.CLOSED

    override fun clearRateLimiter() {
        super.clearRateLimiter()

        synchronized(this) {
            try {
                channel?.apply {
                    unregisterObserver()
                    close()
                }
            } catch (ex: IllegalStateException) {
                Logger2.debug("DataChannel is not opened on close()")
            }
            channel = null
            state = DataChannel2.DataChannelState.CLOSED
        }
    }

    override fun setChannel(type: CallType, dataChannel: DataChannel2) {
        // Channels for any other CallType are neither observed nor stored.
        if (type == CallType.CALL) {
            Logger2.debug("setChannel")
            dataChannel.apply {
                registerObserver(object : DataChannel2.DataChannelObserver {
                    override fun onMessage(buffer: DataChannel2.DataBuffer) {
                        synchronized(this@WebRtcDataChannel) {
                            this@WebRtcDataChannel.onMessage(buffer)
                        }
                    }

                    override fun onBufferedAmountChange(previousAmount: Long) {
                        Logger2.debug("onBufferedAmountChange : $previousAmount")
                    }

                    override fun onStateChange() {
                        synchronized(this@WebRtcDataChannel) {
                            this@WebRtcDataChannel.state = dataChannel.getState()
                            this@WebRtcDataChannel.notifyStateChanged()
                        }
                    }
                })
            }
            synchronized(this) {
                channel = dataChannel
            }
        }
    }

    override fun send(data: ByteArray, binary: Boolean) {
        super.send(data, binary)
        // The channel is read when the task runs, so a send queued before clearRateLimiter is
        // dropped.
        HceThreads.runOnRtcThread{
            val buffer: ByteBuffer = ByteBuffer.wrap(data)
            synchronized(this@WebRtcDataChannel) { channel }?.let {
                it.send(DataChannel2.DataBuffer(buffer, binary))
            }
        }
    }

    override fun getState(): RtcDataChannelWrapper.ChannelState {
        return when {
            // No attached channel reports UNKNOWN, and any native state other than OPEN maps to
            // CLOSED.
            channel == null -> RtcDataChannelWrapper.ChannelState.UNKNOWN
            this.state == DataChannel2.DataChannelState.OPEN -> RtcDataChannelWrapper.ChannelState.OPEN
            else -> RtcDataChannelWrapper.ChannelState.CLOSED
        }
    }
}
