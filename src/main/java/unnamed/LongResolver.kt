/*
 * Resolves a nullable Long per string key; takes a PreferenceListener.
 */
package unnamed

interface LongResolver {

    fun setListener(listener: PreferenceListener)

    fun resolve(key: String): Long?
}
