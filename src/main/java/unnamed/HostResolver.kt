/*
 * Maps a host name to an address and declares UnknownHostException for failed resolution.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface HostResolver {
    @Throws(UnknownHostException::class)
    fun resolve(host: String): InetAddress
}
