/*
 * Adapts a WebRTC DataChannel to the DataChannel2 interface by forwarding each call to the wrapped
 * channel. Outgoing buffers and the reported state are converted between the native and abstract
 * forms on the way through. Observers are wrapped in ObserverAdapter, so native callbacks reach a
 * DataChannel2 observer, with incoming buffers converted.
 */
package unnamed

import app.media.peer.DataChannel2
import org.webrtc.DataChannel

/**
 * Wraps [DataChannel] to fit [DataChannel2].
 */
public class DataChannelWrapper(delegate: DataChannel) : DataChannel2 {
    private val channel: DataChannel = delegate

    public override fun send(buffer: DataChannel2.DataBuffer): Boolean {
        val nativeBuffer = buffer.toDataChannelBuffer()
        return channel.send(nativeBuffer)
    }

    public override fun registerObserver(observer: DataChannel2.DataChannelObserver): Unit {
        // A new adapter is built on every call and the wrapper keeps no reference to it, so it can
        // only be removed through unregisterObserver.
        val adapter = ObserverAdapter(observer)
        return channel.registerObserver(adapter)
    }

    public override fun getLabel(): String {
        val label: String = channel.label()
        return label
    }

    public override fun close(): Unit {
        return channel.close()
    }

    public override fun getState(): DataChannel2.DataChannelState {
        val current: DataChannel.State = channel.state()
        return current.toAbstractDataChannelState()
    }

    public override fun unregisterObserver(): Unit {
        return channel.unregisterObserver()
    }

    public class ObserverAdapter(delegate: DataChannel2.DataChannelObserver) : DataChannel.Observer {
        private val observer: DataChannel2.DataChannelObserver = delegate

        public override fun onBufferedAmountChange(previousAmount: Long): Unit {
            return observer.onBufferedAmountChange(previousAmount)
        }

        public override fun onMessage(buffer: DataChannel.Buffer): Unit {
            return observer.onMessage(buffer.toAbstractBuffer())
        }

        public override fun onStateChange(): Unit {
            return observer.onStateChange()
        }
    }
}
