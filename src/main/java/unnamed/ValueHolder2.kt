/*
 * Sealed base holding an Int; its private constructor lets only nested subclasses extend it.
 */
package unnamed

internal sealed class ValueHolder<T> private constructor(
    val value: Int,
)
