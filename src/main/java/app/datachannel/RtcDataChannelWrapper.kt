/*
 * Merges two underlying channels into one data channel for a DataChannelListener. Raw bytes from
 * the message channel are forwarded as they are. The service channel carries JSON MessageInfo
 * payloads, which are parsed, version-checked, filtered by receiver session and filter name, then
 * delivered as events; outgoing messages are converted to MessageInfo and sent only on the service
 * channel. The combined state is recomputed from the call connection state and both channel
 * states, and the listener hears only transitions, posted to the main thread.
 */
package app.datachannel

import app.call.session.CallSession
import app.rtc.engine.ErrorCode2
import app.rtc.engine.HceThreads
import app.rtc.engine.serialization.json.core.MessageFormatException
import io.hce.rtcengine.DataChannelListener
import unnamed.DataChannelSession
import unnamed.Logger2
import unnamed.PayloadReceiver

/** Desc:
 *    RtcDataChannelWrapper combines a message channel and a service channel and
 *    exposes them to a DataChannelListener as a single data channel.
 *    Messages are sent over the service channel.
 **/
class RtcDataChannelWrapper(
  private var userId: String?,
  private var sessionId: String?,
  private val isRemoteUserExist: (String) -> Boolean,
  private val messageChannel: BaseDataChannel,
  private val serviceChannel: BaseDataChannel,
) : DataChannelSession() {
  /**
   * Per-channel state from BaseDataChannel.getState(); getDataChannelState treats UNKNOWN as
   * usable for the service channel but not for the message channel.
   */
  enum class ChannelState {
    OPEN,
    CLOSED,
    UNKNOWN,
  }
  private var connectionState: CallSession.ConnectionState = CallSession.ConnectionState.NEW
  /**
   * Last sender timestamp seen per "filterName+senderSessionId" key; entries are added for each
   * new key and never removed here.
   */
  private val lastTimestamps = HashMap<String, Long>()
  /**
   * Last combined state reported, compared in notifyStateChanged so that only transitions are
   * posted.
   */
  private var dataChannelState: DataChannelListener.DataChannelState = DataChannelListener.DataChannelState.CLOSED

  private val messageListener = object : PayloadReceiver {
    override fun onBytes(data: ByteArray) {
      // Bytes arriving while the combined state is not OPEN are dropped, not queued.
      if (getDataChannelState() != DataChannelListener.DataChannelState.OPEN) {
        return
      }

      HceThreads.runOnMainThread {
        dataChannelListener?.onDataReceived(data)
      }
    }

    override fun onEvent(state: ChannelState) {
      synchronized(this@RtcDataChannelWrapper) {
        notifyStateChanged()
      }
    }

  }

  private val serviceListener = object : PayloadReceiver {
    override fun onBytes(data: ByteArray) {
      Logger2.i("Received service channel data: ${String(data, Charsets.UTF_8)}")
      if (getDataChannelState() != DataChannelListener.DataChannelState.OPEN) {
        return
      }

      dataChannelListener?.let { listener ->
        val messageInfo =
          try {
            MessageInfo.fromBytes(data)
          } catch (e: MessageFormatException) {
            Logger2.c("service channel: received malformed json")
            return
          }
        Logger2.i("-> converted to MessageInfo: $messageInfo")
        // Only V1 payloads are accepted; any other revision is logged and dropped before
        // lastTimestamps is touched.
        if (messageInfo.dtoRevision != MessageInfo.Version.V1.value) {
          Logger2.c("Not supported message version")
          return
        }

        val receiverSession = messageInfo.receiverSessionId
        // A null receiver session means the message is for every session; otherwise only the local
        // session id passes.
        if (receiverSession != null && receiverSession != getSessionId()) {
          return
        }

        dataChannelListener?.let { listener ->
          val timestamp = System.currentTimeMillis()
          when (messageInfo.filterName) {
            "io.hce.default" -> {
              HceThreads.runOnMainThread {
                listener.onEvent(messageInfo.toBuilder(timestamp))
              }
            }
            else -> {
              // Filter names that are neither the default nor custom-prefixed are dropped before
              // dispatch and before timestamp tracking.
              if (!messageInfo.filterName.startsWith("io.hce.custom.")) {
                Logger2.c("Message is not matched for supported filter name")
                return
              }

              // Custom names lose their prefix before delivery, so "io.hce.custom.chat" reaches
              // the listener and the ordering key as "chat"; replace removes every occurrence of
              // the prefix, not only the leading one.
              messageInfo.filterName = messageInfo.filterName.replace("io.hce.custom.", "")
              HceThreads.runOnMainThread {
                listener.onEvent(messageInfo.toBuilder(timestamp))
              }
            }
          }
        }

        // Tracks the last sender timestamp per filter name and sender session to detect out-of-order messages.
        val key = "${messageInfo.filterName}+${messageInfo.senderSessionId}"
        if (lastTimestamps.containsKey(key)) {
          val lastSenderTimestamp: Long = lastTimestamps[key]!!
          // The message has already been posted to the listener above; here it is only logged, and
          // the map then keeps its older timestamp, e.g. last 200 and new 150 leaves 150.
          if (lastSenderTimestamp > messageInfo.senderTimestamp) {
            Logger2.c(
              "Received message sent earlier than last message. filterName: ${messageInfo.filterName}, content: ${messageInfo.content}, " +
                      "senderUserId: ${messageInfo.senderUserId}, senderSessionId: ${messageInfo.senderSessionId}. " +
                      "code: ${ErrorCode2.DATASTREAM_RECEIVED_MESSAGE_OUT_OF_ORDER.code}"
            )
          }
        }
        lastTimestamps[key] = messageInfo.senderTimestamp
      }
    }
    override fun onEvent(state: ChannelState) {
      synchronized(this@RtcDataChannelWrapper) {
        notifyStateChanged()
      }
    }
  }

  /**
   * Throws if the combined state is not OPEN or if a set label is rejected by isRemoteUserExist;
   * otherwise stamps the message with the sender ids (empty strings when unset) and the local
   * time, and sends it as text over the service channel.
   */
  override fun sendMessage(message: DataChannelSession.Message2) {
    if (getDataChannelState() != DataChannelListener.DataChannelState.OPEN) {
      throw Exception("dataChannel is not opened code: ${ErrorCode2.DATASTREAM_CHANNEL_NOT_OPEN.code}")
    }
    message.label?.let {
      if (!isRemoteUserExist(it)) {
        throw Exception("Remote user is not found. code: ${ErrorCode2.DATASTREAM_REMOTE_USER_NOT_FOUND.code}")
      }
    }

    val data =
      MessageConverter.toMessageInfo(
        message,
        DataChannelSession.SenderInfo(userId ?: "", sessionId ?: ""),
        System.currentTimeMillis()
      ).toBytes()

    serviceChannel.send(data, false)
  }

  /**
   * Nothing is received until this attaches both channel listeners; calling it again replaces the
   * SDK listener.
   */
  override fun registerListener(listener: DataChannelListener) {
    // 1. set our SDK listener
    dataChannelListener = listener

    // 2. set observers for the message and service channels
    messageChannel.setListener(messageListener)
    serviceChannel.setListener(serviceListener)
  }

  /**
   * OPEN only when the call is CONNECTED, the message channel is OPEN and the service channel is
   * anything but CLOSED, e.g. CONNECTED with message OPEN and service UNKNOWN gives OPEN.
   */
  fun getDataChannelState() = when {
    connectionState != CallSession.ConnectionState.CONNECTED ||
        messageChannel.getState() != ChannelState.OPEN -> {
      DataChannelListener.DataChannelState.CLOSED
    }
    serviceChannel.getState() == ChannelState.CLOSED ->{
      DataChannelListener.DataChannelState.CLOSED
    }
    else -> {
      DataChannelListener.DataChannelState.OPEN
    }
  }

  /**
   * Leaving CONNECTED closes the combined channel even while both underlying channels stay open.
   */
  fun setConnectionState(state: CallSession.ConnectionState) {
    synchronized(this) {
      this.connectionState = state
      notifyStateChanged()
    }
  }

  /**
   * The ids feed the sender info in sendMessage, and the session id also filters addressed
   * incoming messages; changing them sends no state notification.
   */
  fun setUserId(userId: String?) {
    this.userId = userId
  }

  fun setSessionId(sessionId: String?) {
    this.sessionId = sessionId
  }

  fun getSessionId(): String? {
    return sessionId
  }

  /**
   * The cached state is updated even with no listener registered, so a listener added later learns
   * the state only on the next transition.
   */
  fun notifyStateChanged() {
    val newState = getDataChannelState()
    val stateChanged = newState != dataChannelState
    dataChannelState = newState

    if (dataChannelListener != null && stateChanged) {
      HceThreads.runOnMainThread {
        Logger2.c("RtcDataChannelWrapper onStateChanged : ${newState.toString()}")
        dataChannelListener?.onStateChange(newState)
      }
    }
  }

}
