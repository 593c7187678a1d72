/*
 * Wraps an Int identity. T only tags the type and is never stored.
 */
package unnamed

@JvmInline
value class IdentityHolder<T>(val identity: Int)
