/*
 * Holds the request and response times, TLS flag and headers of a cached HTTP response, built
 * either from a live okhttp Response or from a source, and written back out with writeTo. The
 * source constructor takes its values in the same order writeTo emits them: sent time, received
 * time, TLS flag, header count, then one entry per header.
 */
package unnamed

import java.io.IOException
import kotlin.LazyThreadSafetyMode
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response

class CacheEntry2 {

  val sentRequestAtMillis: Long
  val receivedResponseAtMillis: Long
  val tls: Boolean
  val headers: Headers

  /**
   * Parsed only on first access; NONE mode does no locking, so both lazy values are meant for
   * single-threaded use.
   */
  val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }
  val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

  constructor(source: fy) {
    sentRequestAtMillis = source.U0().toLong()
    receivedResponseAtMillis = source.U0().toLong()
    // writeTo emits 1 or 0 for this flag, and any positive value reads back as true.
    tls = source.U0().toInt() > 0

    val headerCount = source.U0().toInt()
    headers = Headers.Builder().apply {
      for (i in 0 until headerCount) {
        q.b(this, source.U0())
      }
    }.build()
  }

  constructor(response: Response) {
    sentRequestAtMillis = response.sentRequestAtMillis
    receivedResponseAtMillis = response.receivedResponseAtMillis
    // A response counts as TLS exactly when it carries a handshake.
    tls = response.handshake != null
    headers = response.headers
  }

  /**
   * Writes the metadata of this entry to [sink], one value or header per line.
   */
  @Throws(IOException::class)
  fun writeTo(sink: dy) {
    sink.n1(sentRequestAtMillis)
        .H1(10)
    sink.n1(receivedResponseAtMillis)
        .H1(10)
    sink.n1(if (tls) 1L else 0L)
        .H1(10)
    sink.n1(headers.size.toLong())
        .H1(10)
    for (i in 0 until headers.size) {
      sink.p0(headers.name(i))
          .p0(": ")
          .p0(headers.value(i))
          .H1(10)
    }

  }
}
