/*
 * Backs a ResponseBody2 with a given source, content type and length, and returns each of them
 * exactly as it was passed in.
 */
package unnamed

import okhttp3.MediaType

class ResponseBodyFromSource(
    private val bodySource: BufferedSource,
    private val bodyContentType: MediaType?,
    private val bodyLength: Long,
) : ResponseBody2() {
    override val contentType: MediaType?
        get() = bodyContentType

    override fun contentLength(): Long = bodyLength

    override fun source(): BufferedSource = bodySource
}
