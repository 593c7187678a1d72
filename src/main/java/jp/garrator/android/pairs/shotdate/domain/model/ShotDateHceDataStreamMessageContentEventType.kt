/*
 * Maps an event-name string to its enum constant, and falls back to Unknown when no constant
 * matches.
 */
package jp.garrator.android.pairs.shotdate.domain.model

enum class ShotDateHceDataStreamMessageContentEventType(val eventName: String) {
    ReportViolation("report_violation"),
    Unknown("unknown");

    companion object {
        fun fromEventName(eventName: String): ShotDateHceDataStreamMessageContentEventType {
            // Exact, case-sensitive scan: "report_violation" gives ReportViolation, but
            // "Report_Violation" gives Unknown.
            return ShotDateHceDataStreamMessageContentEventType.values().firstOrNull {
                it.eventName == eventName
            } ?: Unknown
        }
    }
}
