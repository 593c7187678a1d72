/*
 * Converts typed values to strings and resolves named values back through serializer and
 * deserializer contracts.
 */
package unnamed

interface ResourceResolver : ScopeProvider {

    fun <T> keyToString(key: ValueSerializer<in T>, value: T): String

    fun <T> resolve(provider: ValueDeserializer<out T>, name: String): T
}
