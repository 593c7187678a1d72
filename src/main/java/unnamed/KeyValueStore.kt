package unnamed

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.AttributeKey

/**
 * Attributes whose key/value pairs can be changed.
 */
public interface KeyValueStore : Attributes {
    /**
     * Stores [value] under [key].
     */

    public fun <T : Any> putValue(key: AttributeKey<T>, value: T)

    /**
     * Remove the value (and key) from the attributes.
     */

    public fun <T : Any> removeValue(key: AttributeKey<T>)
}
