/*
 * Contract for looking up a host's addresses, with manually added entries and a shared default
 * instance in the companion.
 */
package unnamed

import aws.smithy.kotlin.runtime.net.DefaultHostResolver

public interface HostResolver2 {

    public fun addEntry(entry: HostAddress)

    /**
     * Resolves entries for the given host name.
     */
    public suspend fun resolve(host: String): List<HostAddress>

    public companion object {
        public val defaultResolver: HostResolver2 = DefaultHostResolver.b
    }
}
