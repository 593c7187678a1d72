/*
 * Wraps an OkHttp response body so that reads pass through a CountingSource built with the counter
 * and attributes. The content length and media type are forwarded unchanged from the wrapped body.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class CountingResponseBody(
    private val delegate: ResponseBody,
    private val counter: EntryAppender,
    private val attributes: Attributes
) : ResponseBody() {

    override fun contentLength(): Long = delegate.contentLength()

    override fun contentType(): MediaType? = delegate.contentType()

    override fun source(): BufferedSource = CountingSource(
        delegate.source(),
        counter,
        attributes
    ).buffer()
}
