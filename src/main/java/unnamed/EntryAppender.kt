/*
 * Records an entry at a timestamp, optionally with attributes and a parent span.
 */
package unnamed

interface EntryAppender {
    fun add(
        timestamp: Long,
        attributes: Attributes = emptyAttributes(),
        parent: ParentSpanContext? = null,
    )
}
