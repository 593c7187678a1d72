/*
 * Adapts a KMutableProperty1 to PropertyAccessor2, so a property can be read by name and written
 * only while it is still null.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

internal class PropertyFieldAdapter<T, F>(
    private val property: KMutableProperty1<T, F>,
) : PropertyAccessor2<T, F> {

    /**
     * The name of the property to access.
     */
    override val name: String
        get() = property.name

    /**
     * Obtain current value of this property for provided [target].
     */
    override fun getValue(target: T) = property.get(target)

    /**
     * Update value of this property for provided [target].
     *
     * @return The current value of this property, if not `null` and not equal to provided [value].
     */
    override fun setIfAbsent(target: T, value: F): F? {
        val current = property.get(target)
        // A non-null value is never overwritten. With current "a" and value "b", the method
        // returns "a" and changes nothing.
        return if (current != null) {
            if (current != value) {
                /* Return when new value is different. */
                current
            } else {
                /* Return null when current and new value are equal. */
                null
            }
        } else {
            /* Set the value when none is present yet. */
            property.set(target, value)
            // A null result means the value was either just written or already equal, and callers
            // cannot tell which.
            null
        }
    }
}
