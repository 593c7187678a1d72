/*
 * Describes content that reports its size and span counts and can be invalidated; its listener is
 * null unless overridden.
 */
package unnamed

public interface SizedContent {
    public fun getHeight(): Int
    public fun getWidth(): Int

    public fun invalidate()

    public val listener: ((ListenerEvent) -> Unit)?
        get() = null

    public fun getSpanCounts(): Map<SpanKey, Int>
}
