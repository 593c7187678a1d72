/*
 * Groups the api, webView, image, message and admin strings; branch defaults to null.
 */
package unnamed

data class Endpoint(
    val api: String,
    val webView: String,
    val image: String,
    val message: String,
    val admin: String,
    val branch: String? = null
)
