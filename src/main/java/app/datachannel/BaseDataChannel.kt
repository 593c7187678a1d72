/*
 * Holds the data-channel logic that concrete channels share. Inbound buffers are copied into byte
 * arrays for the PayloadReceiver, and state changes are forwarded once per distinct state.
 * Outgoing sends are gated first by an OPEN-state check and then by an optional RateLimiter.
 * Subclasses supply getState and the attached channel, and call super.send before transmitting, so
 * a failed check throws before any data leaves. The limiter must be created with createRateLimiter
 * before setLimit has any effect.
 */
package app.datachannel

import android.os.SystemClock
import app.call.CallType
import app.media.peer.DataChannel2
import app.rtc.engine.ErrorCode2
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import unnamed.Logger2
import unnamed.PayloadReceiver

/**
 * Base DataChannel class. Include one nested class:
 * 1. [RateLimiter] - Util class, configuring and checking limitations.
 *
 */
abstract class BaseDataChannel {
    private var mListener : PayloadReceiver? = null
    /**
     * Starting per-message byte cap given to a newly created RateLimiter until setLimit changes
     * it.
     */
    private var maxBufferSize = 16384
    /**
     * Starts CLOSED, so a first notification that reports CLOSED is suppressed.
     */
    private var lastState = RtcDataChannelWrapper.ChannelState.CLOSED
    private var rateLimiter : RateLimiter? = null

    /**
     * Abstract method for attaching the underlying channel
     */
    abstract fun setChannel(type: CallType, dataChannel: DataChannel2)

    /**
     * Abstract method for getting current channel state
     */
    abstract fun getState(): RtcDataChannelWrapper.ChannelState

    /**
     * Method for preparing, clearing of the channel
     */
    open fun clearRateLimiter() {
        rateLimiter = null
    }

    fun setLimit(maxSizeBytes : Int, maxCountPerSec : Int = -1, maxBytesPerSec : Int = -1) {
        // A -1 count or byte rate leaves per-second limiting off while still updating the size
        // cap.
        rateLimiter?.configure(maxSizeBytes, maxCountPerSec, maxBytesPerSec)
    }

    /**
     * When new message received, passes its bytes to the registered listener
     */
    fun onMessage(buffer: DataChannel2.DataBuffer?) {
        Logger2.info("onMessage")
        // Data that arrives with no listener, or while the channel is not OPEN, is dropped without
        // notice.
        if (buffer != null && buffer.data != null && mListener != null
            && getState() == RtcDataChannelWrapper.ChannelState.OPEN) {
                Logger2.debug("Buffer is not null")
                val data = ByteArray(buffer.data.remaining())
                // Reading advances the buffer's position, so the copy takes exactly the bytes that
                // were remaining.
                buffer.data.get(data)
                mListener?.onBytes(data)
        }
    }

    /**
     * Set listener for getting new data and state changes
     */
    fun setListener(listener: PayloadReceiver?) {
        Logger2.debug("setDataChannelListener")
        this.mListener = listener
    }

    /**
     * Checks that the channel is open and that the rate limits allow sending the data.
     * @throws Exception - if data can't be sent. The message contains the error code.
     */
    @Throws(Exception::class)
    open fun send(data: ByteArray, binary: Boolean) {
        // The state check locks on this, the same monitor subclasses hold in their channel
        // callbacks; the rate check runs afterwards, outside that lock, and also throws on
        // failure.
        synchronized(this) { if (getState() != RtcDataChannelWrapper.ChannelState.OPEN) {
            throw Exception(
                "dataChannel is not opened code: ${ErrorCode2.DATASTREAM_CHANNEL_NOT_OPEN.code}")
        } }
        rateLimiter?.acquire(data.size)
    }

    fun notifyStateChanged() {
        val state = getState()
        // The listener is told only when the state differs from the last one seen; lastState is
        // updated even with no listener.
        if (state != lastState) {
            mListener?.apply {
                Logger2.debug("RtcDataChannelAdapter onStateChanged : $state")
                onEvent(state)
            }
        }
        lastState = state
    }

    fun createRateLimiter() {
        rateLimiter = RateLimiter(maxBufferSize)
    }

    /**
     * [RateLimiter] util class for handling and configuring sum of transferred data bytes over one second.
     * There could be max size for one transfer - [maxSize], max count of messages transferred over one second -
     * [maxCountPerSec], or max count of bytes transferred over one second - [maxBytesPerSec].
     * By default there are no limits to send transferred messages in one second excepting max size. But limitations
     * can be changed by using [configure].
     */
    internal class RateLimiter(private var maxSize : Int) {
        private var maxCountPerSec : Int = -1
        private var maxBytesPerSec : Int = -1

        private var remainingCount : Int = -1
        private var remainingBytes : Int = -1

        /**
         * Sends still counted against the budget, as (elapsedRealtime ms, byte size) pairs, oldest
         * first, so eviction can stop at the first entry that is too recent.
         */
        private val window: Lazy<LinkedList<Pair<Long, Int>>> = lazy { LinkedList<Pair<Long, Int>>() }
        private fun getWindow() = window.value

        private fun evictExpired(oldestAllowed: Long) {
            while (true) {
                getWindow().peekFirst()?.let { candidate ->
                    if (candidate.first <= oldestAllowed) {
                        remainingCount += 1
                        remainingBytes += candidate.second
                        getWindow().pop()
                    } else {
                        return
                    }
                } ?: return
            }
        }

        fun configure(maxSize: Int, maxCountPerSec: Int, maxBytesPerSec: Int) {
            this.maxSize = maxSize
            this.maxCountPerSec = maxCountPerSec
            this.maxBytesPerSec = maxBytesPerSec

            this.remainingCount = maxCountPerSec
            this.remainingBytes = maxBytesPerSec
            getWindow().clear()
        }


        @Throws(Exception::class)
        fun acquire(messageSize: Int) {
            // The size cap applies even when the per-second limits are off.
            if (messageSize > maxSize) {
                throw Exception("Maximum sendable data size is $maxSize bytes. code: " +
                    "${ErrorCode2.DATASTREAM_DATA_TOO_LARGE.code}")
            }
            if (maxCountPerSec == -1 || maxBytesPerSec == -1) {
                return
            }
            synchronized(this) {
                val now = SystemClock.elapsedRealtime()
                // Expired entries are returned only when the budget looks short; with limits of 2
                // per second and 1000 bytes, sends of 400 bytes at 0 and 100 ms leave a count of 0
                // and 200 bytes, so a send at 500 ms evicts nothing and throws, while one at 1000
                // ms frees the first entry and succeeds.
                if (remainingCount == 0 || remainingBytes < messageSize) {
                    evictExpired(now - TimeUnit.SECONDS.toMillis(1))
                    if (remainingCount == 0) {
                        throw Exception("Maximum sendable data count in one second is $maxCountPerSec. code: " +
                            "${ErrorCode2.DATASTREAM_MAX_COUNT_PER_SEC_EXCEEDED.code}")
                    } else if (remainingBytes < messageSize) {
                        throw Exception("Maximum sendable data size in " +
                            "one second is $maxBytesPerSec bytes. code: " +
                            "${ErrorCode2.DATASTREAM_MAX_BYTE_PER_SEC_EXCEEDED.code}")
                    }
                }

                this.remainingCount--
                this.remainingBytes -= messageSize

                getWindow().add(Pair(now, messageSize))
            }
        }
    }
}
