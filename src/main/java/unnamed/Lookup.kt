/*
 * Maps a string key to a ProfileDataSource; the companion supplies ScopeFactory's default.
 */
package unnamed

interface Lookup {

    fun lookup(key: String): ProfileDataSource

    companion object {
        val defaultLookup: Lookup = ScopeFactory.defaultLookup
    }
}
