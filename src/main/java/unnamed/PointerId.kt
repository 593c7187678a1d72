/*
 * Inline wrapper that gives a Long pointer id its own type.
 */
package unnamed

@Xw1
@JvmInline
value class PointerId(
    val value: Long
)
