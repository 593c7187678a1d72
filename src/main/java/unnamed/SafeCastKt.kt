package unnamed

/**
 * casts the given [value] to [T] and returns null if [value] is not [T]
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> cx1<T>.safeCast(value: Any?): T? = if (c(value)) value as T else null
