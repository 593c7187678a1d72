/*
 * makeCurrent always hands back the single shared DefaultResource.instance.
 */
package unnamed

internal object DefaultClock : CurrentContextProvider {
    override fun makeCurrent(): ManagedResource {
        return DefaultResource.instance
    }
}
