/*
 * Exposes one shared AppProvider instance, Default, through the interface's companion object.
 */
package unnamed

internal interface AppProvider {

    companion object {

        // Shared default implementation
        val Default: AppProvider = DefaultAppProvider()
    }
}
