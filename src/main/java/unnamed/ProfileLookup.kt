/*
 * A contract that resolves a name to a ViewModelRegistry.
 */
package unnamed

interface ProfileLookup {
    fun find(name: String): ViewModelRegistry
}
