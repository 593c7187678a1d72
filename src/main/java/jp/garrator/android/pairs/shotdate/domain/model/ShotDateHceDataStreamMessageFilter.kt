/*
 * Resolves a filter string to its enum constant, and defaults to Unknown.
 */
package jp.garrator.android.pairs.shotdate.domain.model

enum class ShotDateHceDataStreamMessageFilter(val filter: String) {
    Event("event"),
    Unknown("unknown");

    companion object {
        fun fromFilter(filter: String): ShotDateHceDataStreamMessageFilter {
            // Exact match, so "event" gives Event, while any other string, such as "Event", gives
            // Unknown.
            return ShotDateHceDataStreamMessageFilter.values().firstOrNull {
                it.filter == filter
            } ?: Unknown
        }
    }
}
