/*
 * Abstracts a data channel: callers send Buffers and read its label and state, while a registered
 * observer receives state changes, buffered-amount changes and incoming messages; binary flags the
 * kind of payload a Buffer carries.
 */
package app.media.peer

import java.nio.ByteBuffer

interface DataChannel2 {

    fun getLabel(): String

    fun send(buffer: DataBuffer): Boolean

    fun close()

    fun getState(): DataChannelState

    fun registerObserver(observer: DataChannelObserver)

    fun unregisterObserver()

    data class Init(val id: Int? = null)

    interface DataChannelObserver {

        fun onStateChange()

        fun onBufferedAmountChange(previousAmount: Long)

        fun onMessage(buffer: DataBuffer)

    }

    enum class DataChannelState {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    data class DataBuffer(val data: ByteBuffer, val binary: Boolean)
}
