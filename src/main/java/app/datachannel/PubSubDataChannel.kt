/*
 * Backs a BaseDataChannel with two peer data channels: the one given for CallType.MASTER is used
 * only for sending, and the one for CallType.SUBSCRIBER only for receiving. Observers registered
 * in setChannel copy each channel's state into fields and call notifyStateChanged, and they pass
 * subscriber buffers to onMessage, both while holding this object's lock. clearRateLimiter tears
 * both channels down, after which setChannel must be called again before sending or receiving
 * works.
 */
package app.datachannel

import app.call.CallType
import app.media.peer.DataChannel2
import app.media.peer.DataChannel2.DataBuffer
import app.media.peer.DataChannel2.DataChannelObserver
import app.media.peer.DataChannel2.DataChannelState
import app.rtc.engine.HceThreads
import java.nio.ByteBuffer
import unnamed.Logger2

class PubSubDataChannel : BaseDataChannel() {
  private var pubChannel: DataChannel2? = null
  private var subChannel: DataChannel2? = null

  private var pubChannelState: DataChannelState = DataChannelState.CLOSED
  private var subChannelState: DataChannelState = DataChannelState.CLOSED

  private fun setPubChannel(dataChannel: DataChannel2) {
    Logger2.c("setPubChannel")
    dataChannel.registerObserver(object : DataChannelObserver {
      override fun onMessage(buffer: DataBuffer) {
        // Messages arriving on the publishing side are only logged, never forwarded.
        Logger2.c("Unexpected PubChannel onMessage")
      }

      override fun onBufferedAmountChange(amount: Long) {
        Logger2.c("onBufferedAmountChange : $amount")
      }

      override fun onStateChange() {
        synchronized(this@PubSubDataChannel) {
          // The state is read from the channel itself, so it is correct even if this fires before
          // pubChannel is assigned below.
          pubChannelState = dataChannel.getState()
          notifyStateChanged()
        }
      }
    })

    synchronized(this) {
      pubChannel = dataChannel
    }
  }

  private fun setSubChannel(dataChannel: DataChannel2) {
    Logger2.c("setSubChannel")
    dataChannel.registerObserver(object : DataChannelObserver {
      override fun onMessage(buffer: DataBuffer) {
        synchronized (this@PubSubDataChannel) {
          this@PubSubDataChannel.onMessage(buffer)
        }
      }

      override fun onBufferedAmountChange(amount: Long) {
        Logger2.c("onBufferedAmountChange : $amount")
      }

      override fun onStateChange() {
        synchronized(this@PubSubDataChannel) {
          subChannelState = dataChannel.getState()
          notifyStateChanged()
        }
      }
    })

    synchronized(this) {
      subChannel = dataChannel
    }
  }

  override fun clearRateLimiter() {
    super.clearRateLimiter()

    synchronized(this) {
      try {
        // Observers are removed before closing, so state changes caused by close do not reach
        // them.
        pubChannel?.unregisterObserver()
        subChannel?.unregisterObserver()

        pubChannel?.close()
      } catch (e: IllegalStateException) {
        Logger2.c("DataChannel is not opened on close()")
      }
      try {
        subChannel?.close()
      } catch (e: IllegalStateException) {
        Logger2.c("DataChannel is not opened on close()")
      }

      // These resets run even when a close threw, so getState then reports CLOSED.
      pubChannel = null
      subChannel = null

      pubChannelState = DataChannelState.CLOSED
      subChannelState = DataChannelState.CLOSED
    }
  }

  override fun setChannel(type: CallType, dataChannel: DataChannel2) {
    when (type) {
      CallType.GROUP_PUB -> setPubChannel(dataChannel)
      CallType.GROUP_SUB -> setSubChannel(dataChannel)
      else -> Unit
    }
  }

  override fun send(data: ByteArray, binary: Boolean) {
    super.send(data, binary)
    // The send runs later on the RTC thread and reads pubChannel at that time; if the channels
    // were cleared in between, the data is dropped without error.
    HceThreads.runOnRtcThread {
      val buffer = ByteBuffer.wrap(data)
      pubChannel?.send(DataBuffer(buffer, binary));
    }
  }

  /**
   * Only the pair OPEN and OPEN maps to OPEN; every other pair, such as OPEN with CLOSED, maps to
   * CLOSED, and UNKNOWN is never returned.
   */
  override fun getState(): RtcDataChannelWrapper.ChannelState {
    return when (Pair(pubChannelState, subChannelState)) {
      Pair(DataChannelState.OPEN, DataChannelState.OPEN) -> RtcDataChannelWrapper.ChannelState.OPEN
      else -> RtcDataChannelWrapper.ChannelState.CLOSED
    }
  }
}
