/*
 * Decides whether a URL skips the proxy, using a wildcard entry, an optional port check and a
 * host-suffix match on a label boundary.
 */
package unnamed

import aws.smithy.kotlin.runtime.net.url.Url

/**
 * Represents a hostname of the no proxy host list
 */
public data class NoProxyHost(
    private val hostMatch: String,
    private val port: Int? = null,
) {
    /**
     * Returns true if the given [url] should not be used with the proxy
     */
    public fun matches(url: Url): Boolean {
        if (hostMatch == "*") return true

        port?.let {
            if (url.port != it) return false
        }

        val host = url.host.toString()
        if (hostMatch.length > host.length) return false
        if (!host.endsWith(hostMatch)) {
            return false
        }

        // The character before the suffix must be a dot unless the host equals the entry, so
        // "example.com" matches "api.example.com" but not "badexample.com".
        val idx = host.length - hostMatch.length - 1
        return idx < 0 || host[idx] == '.'
    }
}
