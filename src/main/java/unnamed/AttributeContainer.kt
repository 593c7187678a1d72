/*
 * Wraps an attribute store with extension setters that store a value under a given key or under
 * one made from a name.
 */
package unnamed

public class AttributeContainer {
    public val store = createAttributeStore()

    public fun <T : Any> AttributeKey<T>.setKeyed(value: T) {
        store.putValue(this, value)
    }
    public fun <T : Any> String.setNamed(value: T) {
        val key = AttributeKey<T>(this)
        store.putValue(key, value)
    }
}
