/*
 * Formats an HTTP/1.1 request line as method, a space, the target, then the version.
 */
package unnamed

import java.net.Proxy

internal object RequestLineFormatter {
    /**
     * The full URL is used only for non-HTTPS requests through an HTTP proxy. HTTPS through that
     * proxy, and every other proxy type, gets path plus query instead.
     */
    private fun useAbsoluteUri(request: HttpRequest, proxyType: Proxy.Type): Boolean {
        return !request.isHttps && proxyType === Proxy.Type.HTTP
    }

    fun buildRequestLine(request: HttpRequest, proxyType: Proxy.Type): String =
        StringBuilder().apply {
            append(request.method)
            append(' ')
            if (useAbsoluteUri(request, proxyType)) {
                append(request.url)
            } else {
                append(buildRequestTarget(request.url))
            }
            append(" HTTP/1.1")
        }.toString()

    fun buildRequestTarget(url: HttpUrl): String {
        val path = url.encodedPath
        val query = url.encodedQuery
        // A null query drops the question mark, so a path of /a gives just /a.
        return if (query != null) "$path?$query" else path
    }
}
