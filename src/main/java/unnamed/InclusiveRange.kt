/*
 * Declares a range between comparable start and endInclusive bounds, both of which are included.
 */
package unnamed

public interface InclusiveRange<T : Comparable<T>> {
    public val start: T

    public val endInclusive: T

    public fun isEmpty(): Boolean
}
