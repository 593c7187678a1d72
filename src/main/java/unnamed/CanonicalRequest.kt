/*
 * Holds a request builder together with its canonical string, its signed header list and a hash.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder

data class CanonicalRequest(
    val request: HttpRequestBuilder,
    val requestString: String,
    val signedHeaders: String,
    val hash: String,
)
