/*
 * Holds a request builder together with its canonical string, its signed header list and a hash.
 */
package unnamed

data class CanonicalRequest(
    val request: HttpRequestBuilder,
    val requestString: String,
    val signedHeaders: String,
    val hash: String,
)
