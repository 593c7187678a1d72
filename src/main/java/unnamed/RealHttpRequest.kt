/*
 * Immutable HTTP request value whose five properties fully define it: toString, equals and
 * hashCode all read the same fields in the same order.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.DeferredHeaders
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.net.url.Url

internal class RealHttpRequest(
    override val method: HttpMethod,
    override val url: Url,
    override val headers: Headers,
    override val body: HttpBody,
    override val trailingHeaders: DeferredHeaders,
) : HttpRequest {
    override fun toString(): String = "RealHttpRequest(method=$method, url=$url, headers=$headers, body=$body, trailingHeaders=$trailingHeaders)"

    /**
     * Two requests are equal only when both are RealHttpRequest and all five fields compare equal,
     * so another HttpRequest implementation with identical fields is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealHttpRequest) return false

        if (method != other.method) return false
        if (url != other.url) return false
        if (headers != other.headers) return false
        if (body != other.body) return false
        if (trailingHeaders != other.trailingHeaders) return false

        return true
    }

    /**
     * Combines field hashes with the usual multiply-by-31 scheme, so equal requests always hash
     * alike, as equals requires.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + (url.hashCode())
        result = 31 * result + (headers.hashCode())
        result = 31 * result + (body.hashCode())
        result = 31 * result + (trailingHeaders.hashCode())
        return result
    }
}
