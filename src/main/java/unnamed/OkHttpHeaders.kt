/*
 * Adapts OkHttp Headers to the e interface, returning null rather than an empty list for absent
 * names and building entries from toMultimap.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.e
import okhttp3.Headers

class OkHttpHeaders(private val headers: Headers) : e {
    override fun b(): Boolean = true
    override fun c(name: String): List<String>? {
        val values = headers.values(name)
        return if (values.isEmpty()) null else values
    }
    override fun entries(): Set<Map.Entry<String, List<String>>> = headers.toMultimap().entries
    override fun names(): Set<String> = headers.names()
}
