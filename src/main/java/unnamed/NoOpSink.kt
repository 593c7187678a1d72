/*
 * Supplies an EntryAppender whose add ignores its timestamp, attributes and context, so every
 * entry is dropped.
 */
package unnamed

/**
 * No-op implementation of EntryAppender.
 * Discards all entries without any processing.
 */
internal object NoOpSink : EntryAppender {
    override fun add(timestamp: Long, attributes: Attributes, context: CurrentContextProvider?) {
        // No operation - discard all entries
    }
}
