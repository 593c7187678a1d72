/*
 * Declares a step that takes a peer certificate chain and a hostname and returns a chain, or
 * throws SSLPeerUnverifiedException. The companion gets an instance by passing a trust manager to
 * Ly4.c.g().a.
 */
package unnamed

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

abstract class ow4 {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun a(
        chain: List<Certificate>,
        hostname: String,
    ): List<Certificate>

    companion object a {
        fun a(trustManager: X509TrustManager): ow4 = Ly4.c.g().a(trustManager)
    }
}
