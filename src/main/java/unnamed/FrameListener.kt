/*
 * Callbacks for incoming frames on a multiplexed connection, each tagged with a stream id, plus a
 * do-nothing default. onData is handed byteCount bytes waiting in source and may throw
 * IOException; the header callbacks receive parsed header lists, and onStreamReset reports an
 * error code. NONE is a shared NoneListener that discards data and answers true from every boolean
 * callback.
 */
package unnamed

import app.rtc.engine.net.http.frame.ErrorCode
import java.io.IOException

interface FrameListener {
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onStreamReset(streamId: Int, errorCode: ErrorCode)

    companion object {
        // @JvmField lets Java code read NONE as a field on FrameListener without going through a
        // getter.
        @JvmField
        val NONE: FrameListener = NoneListener()

        // Skips pushed data and accepts every frame.
        class NoneListener : FrameListener {
            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                inFinished: Boolean,
            ): Boolean {
                // Consuming exactly byteCount bytes moves the source past this payload, so
                // whatever follows it is read from the right position.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                inFinished: Boolean,
            ): Boolean = true

            override fun onRequestHeaders(
                streamId: Int,
                requestHeaders: List<Header>,
            ): Boolean = true

            override fun onStreamReset(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
