/*
 * Typed holder around a plain string, with T not used by the stored value.
 */
package unnamed

class StringHolder<T : Any>(private val string: String) : TypedHolder<T>
