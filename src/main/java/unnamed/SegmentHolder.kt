/*
 * An inline wrapper that holds either a segment or the shared closed marker, told apart by
 * identity comparison.
 */
package unnamed

/**
 * Holds either a segment or the closed marker.
 */
@JvmInline
value class SegmentHolder<S : Segment<S>>(private val value: Any?) {
    fun asSegment(): S {
        if (value === closed) error("Does not contain segment")
        @Suppress("UNCHECKED_CAST")
        return value as S
    }

    val isClosed: Boolean
        get() = value === closed
}
