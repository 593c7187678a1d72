/*
 * Adapts the SDK's proxy choice to java.net.ProxySelector. Each URI is converted to an SDK URL and
 * passed to sdkSelector, and an HTTP proxy result becomes a single Proxy entry built from its host
 * and port.
 */
package unnamed

import aws.smithy.kotlin.runtime.http.engine.ProxyConfig
import aws.smithy.kotlin.runtime.http.engine.okhttp.toUrl
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * A [ProxySelector] that asks the SDK selector for a proxy and returns only HTTP proxies.
 */
class SdkProxySelector(
    private val sdkSelector: HttpRequestExecutor,
) : ProxySelector() {
    /**
     * Failures are not recorded, so the same proxy is returned again on the next select.
     */
    override fun connectFailed(uri: URI?, address: SocketAddress?, ioe: IOException?) {}
    override fun select(uri: URI?): List<Proxy> {
        // An empty list tells the caller to connect directly, and both a null URI and any non-HTTP
        // result lead there.
        val url = uri?.toUrl() ?: return emptyList()
        return when (val proxy = sdkSelector.execute(url)) {
            is ProxyConfig.Http -> {
                listOf(
                    Proxy(
                        Proxy.Type.HTTP,
                        InetSocketAddress(proxy.url.host.toString(), proxy.url.port),
                    ),
                )
            }
            else -> emptyList()
        }
    }
}
