/*
 * Reads a nullable property value, with a separate fallback read. getRequired throws
 * IllegalStateException naming the property when the value is null.
 */
package unnamed

/**
 * Property definitions on [T] of type [F].
 */
interface PropertyAccessor2<T, F> : NamedMapper<T, F> {
    fun getValue(instance: T): F?

    fun getFallback(instance: T): F?

    object PropertyAccessors {
        @JvmStatic
        fun <T, F> getRequired(v: PropertyAccessor2<in T, F?>,instance: T):F  {
            return v.getValue(instance) ?: error("Field ${v.name} is not set")
        }
    }
}
