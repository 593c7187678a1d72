/*
 * Stores a formatter with a precision, viewing its contravariant type as TypedHolder<T>.
 */
package unnamed

/**
 * Wraps a [formatter] within another, using a specified [precision].
 */
class FormatterWrapper<T : Any>(
    formatter: TypedHolder<in T>,
    private val precision: Int
) : TypedHolder<T> {

    /**
     * This unchecked cast holds for consumers, since an in-T holder accepts every T.
     */
    @Suppress("UNCHECKED_CAST")
    private val formatter = formatter as TypedHolder<T>
}
