/*
 * Wraps a request body so that its bytes pass through a counting sink while they are written.
 * Length, content type, duplex and one-shot answers all come from the wrapped body. writeTo gives
 * the wrapped body a buffered counting sink, then emits all bytes still held in that
 * buffer if it is open.
 */
package unnamed

import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody

internal class ProgressRequestBody(
    private val delegate: RequestBody,
    private val counter: EntryAppender,
    private val attributes: Attributes
) : RequestBody() {
    @Throws(IOException::class)
    override fun contentLength(): Long {
        return delegate.contentLength()
    }

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    override fun isDuplex(): Boolean {
        return delegate.isDuplex()
    }

    override fun isOneShot(): Boolean {
        return delegate.isOneShot()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedOutput) {
        var bufferedSink = CountingSink(sink, counter, attributes)
            .borderedBufferedSink()
        delegate.writeTo(bufferedSink)
        if (bufferedSink.isOpen) {
            bufferedSink.emit()
        }
    }
}
