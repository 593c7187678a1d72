/*
 * Builds immutable HTTP requests and turns them back into mutable builders. newRequest wraps its
 * arguments in a RealHttpRequest, with empty headers, body and trailing headers by default.
 * toBuilder either hands back the builder behind a builder view or copies every part of a
 * RealHttpRequest into a new builder.
 */
@file:JvmName("HttpRequestFactory")

package unnamed

import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.DeferredHeaders
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilderView
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.net.url.Url

fun newRequest(
    method: HttpMethod,
    url: Url,
    headers: Headers = Headers.Empty,
    body: HttpBody = HttpBody.Empty,
    trailingHeaders: DeferredHeaders = DeferredHeaders.Empty,
): HttpRequest {
    return RealHttpRequest(
        method = method,
        url = url,
        headers = headers,
        body = body,
        trailingHeaders = trailingHeaders,
    )
}

fun HttpRequest.toBuilder(): HttpRequestBuilder = when (this) {
    is HttpRequestBuilderView -> {
        // Converting a view throws IllegalStateException unless c() returns true.
        check(c()) { "This is an immutable HttpRequest that should not be converted to a builder" }
        this.d()
    }

    is RealHttpRequest -> {
        HttpRequestBuilder().apply {
            method = this@toBuilder.method
            // Headers and trailing headers are appended into the new builder's own sets, so the
            // source request is left as it was.
            headers.appendAll(this@toBuilder.headers)
            url(this@toBuilder.url)
            body = this@toBuilder.body
            trailingHeaders.appendAll(this@toBuilder.trailingHeaders)
        }
    }

    else -> throw IllegalStateException("Unsupported HttpRequest implementation; cannot convert to a builder")
}
