/*
 * Describes a span by its start and end as Long values; because the interface is sealed, its
 * implementations must be in this module and package.
 */
package unnamed

sealed interface TimeRange {
    val start: Long
    val end: Long
}
