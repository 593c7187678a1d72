/*
 * Holds a timestamp and a string-keyed map of RtcStat values.
 */
package unnamed

data class RtcStatsReport(
    val timestampUs: Long,
    val statsMap: Map<String, RtcStat>
)
