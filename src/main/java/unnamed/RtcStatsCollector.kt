/*
 * Turns successive WebRTC stats reports into per-stream bitrate and packet-loss figures, and logs
 * outbound video encoder stats while quality looks limited. Callers pass reports to update, which
 * accepts only strictly newer timestamps. For an accepted report, update runs the quality check,
 * rebuilds the stream-to-track map and folds each RTP stat into per-track StatsDiff objects.
 * buildStats later reads those diffs. All state lives in mutable fields and HashMaps, and the
 * class has no synchronization of its own.
 */
package unnamed

import app.video.frame.EventReportParams
import app.call.StatsDiff
import app.call.StreamQualityInfo
import java.util.concurrent.TimeUnit

@Suppress("INACCESSIBLE_TYPE")
internal class RtcStatsCollector {
    /**
     * Maps each stream identifier to its track ids. It is cleared and rebuilt on every processed
     * report that names a selected candidate pair, and otherwise left as it was.
     */
    private val streamTrackIds = HashMap<String, HashSet<String>>()
    /**
     * Maps track id to RTP stat id to its StatsDiff. Entries are created on first sight, updated
     * afterwards and never removed, so tracks from earlier reports keep contributing to
     * buildStats.
     */
    private val statsByTrackId = HashMap<String, HashMap<String, StatsDiff>>()
    /**
     * Timestamp of the last report passed to update, whether or not it was processed; zero means
     * none has been seen yet.
     */
    private var lastTimestamp = 0L
    private var selectedCandidatePairId: String? = null
    private var transportId: String? = null
    /**
     * Microsecond timestamp before which processVideoStats ignores reports. It is pushed one
     * minute ahead after each quality-limitation log.
     */
    private var nextReportTimestamp: Double = 0.0
    /**
     * Outbound video stats from an earlier report that the next counter differences are taken
     * against. Null means the next eligible report only becomes the baseline.
     */
    private var previousOutboundStats: Collection<RtcStat>? = null

    /**
     * Cumulative counters, logged as the difference from the baseline rather than as raw totals.
     */
    private val outboundCounterNames = listOf(
        "bytesSent",
        "packetsSent",
        "pliCount",
        "qpSum",
        "totalEncodeTime",
        "totalEncodedBytesTarget",
        "totalPacketSendDelay"
    )

    /**
     * Values copied into the log as their current text, without taking differences.
     */
    private val outboundStringNames = listOf(
        "qualityLimitationReason",
        "qualityLimitationResolutionChanges",
        "rid",
        "framesPerSecond"
    )

    private val mediaSourceNames = listOf(
        "trackIdentifier",
        "framesPerSecond",
        "height",
        "width"
    )

    /**
     * Builds one formatted line per outbound encoding that also appears in the baseline, matched
     * by stat id; encodings with no match are skipped. A negative counter difference clears every
     * line added so far and leaves the whole function, because the return inside the inline
     * forEach is non-local.
     */
    private fun appendOutboundRtpStats(process: ArrayList<String>, groups: Collection<RtcStat>) {
        groups.forEach { enc ->
            previousOutboundStats?.firstOrNull { it.getId() == enc.getId() }?.let { prevEnc ->
                val currentEntries = HashMap<String, String>()
                // A counter is written only when both readings are present and parse as floats. A
                // bytesSent of 15000 now against 10000 before gives "5000.0".
                outboundCounterNames.forEach { name ->
                    val diff = enc.getMembers()?.get(name)?.toString()?.toFloat()?.let { current ->
                        prevEnc.getMembers()?.get(name)?.toString()?.toFloat()?.let { current - it }
                    }
                    if (diff != null) {
                        if (diff < 0f) {
                            process.clear()
                            return
                        }
                        currentEntries[name] = diff.toString()
                    }
                }

                currentEntries["id"] = enc.getId()
                currentEntries["type"] = "outbound-rtp"
                outboundStringNames.forEach { name ->
                    enc.getMembers()?.get(name)?.toString()?.let { currentEntries[name] = it }
                }
                // Any '=' in this value's text becomes ': ', the same separator passed to
                // StatsFormatter.format below.
                enc.getMembers()?.get("qualityLimitationDurations")?.toString()
                    ?.replace("=", ": ")?.let {
                        currentEntries["qualityLimitationDurations"] = it
                    }
                val statsString = StatsFormatter.format(currentEntries, ": ")
                process.add(statsString)
            }
        }
    }

    private fun appendMediaSourceStats(process: ArrayList<String>, mediaSource: RtcStat) {
        val statsMap = HashMap<String, String>()
        statsMap["id"] = mediaSource.getId()
        statsMap["type"] = "media-source"
        mediaSourceNames.forEach { name ->
            mediaSource.getMembers()?.get(name)?.toString()?.let { statsMap[name] = it }
        }
        val statsString = StatsFormatter.format(statsMap, ": ")
        process.add(statsString)
    }

    /**
     * Logs outbound video stats at most once a minute while quality is limited. Most exits store
     * the current encodings as the baseline. After a log the baseline is cleared, so the next
     * eligible report only seeds it again.
     */
    private fun processVideoStats(report: RtcStatsReport) {
        if (nextReportTimestamp > report.timestampUs) {
            return
        }

        val groups = report.statsMap
            .filterValues { it.getType() == "outbound-rtp" && it.getMembers()?.get("kind") == "video" }.values
        if (groups.isEmpty()) {
            return
        }

        val mediaSource = report.statsMap
            .filterValues { it.getType() == "media-source" && it.getMembers()?.get("kind") == "video" }.values.firstOrNull()
        if (mediaSource == null) {
            return
        }

        // The first eligible report only records a baseline, because no differences can be taken
        // yet.
        if (previousOutboundStats == null) {
            previousOutboundStats = groups
            return
        }

        if (!isQualityLimited(groups, mediaSource)) {
            previousOutboundStats = groups
            return
        }

        val process = ArrayList<String>()
        appendOutboundRtpStats(process, groups)
        // Empty means either no encoding matched the baseline or a counter went backwards. The
        // current stats become the new baseline and nothing is logged.
        if (process.isEmpty()) {
            previousOutboundStats = groups
            return
        }

        appendMediaSourceStats(process, mediaSource)

        // TimeUnit.MINUTES.toMicros(1) is 60,000,000, so a log at 5,000,000 µs holds off further
        // logs until 65,000,000.
        nextReportTimestamp =
            report.timestampUs.toDouble() + TimeUnit.MINUTES.toMicros(1)
        Logger2.report(
            EventReportParams.buildBaseParams(EventReportParams.ReportEvent.QUALITY_LIMITATION) + mapOf(
                "quality_limitation_stats" to process.joinToString()
            )
        )

        previousOutboundStats = null
    }

    /**
     * Stores [timestamp] as the last seen timestamp.
     * @param timestamp The timestamp of the current [RtcStatsReport]
     * @return true if a previous timestamp exists and [timestamp] is newer than it.
     */
    private fun updateTimestamp(timestamp: Long): Boolean {
        // The first call only records the timestamp and returns false, so the first report is
        // never processed. An equal or older timestamp also overwrites the stored value and
        // returns false.
        val result = if (lastTimestamp != 0L && timestamp > lastTimestamp) {
            lastTimestamp = timestamp
            true
        } else {
            lastTimestamp = timestamp
            false
        }

        return result
    }

    private fun isQualityLimited(
        groups: Collection<RtcStat>,
        source: RtcStat
    ): Boolean {
        // Falls back to the configured VideoSettings frame rate when the media source reports
        // none. The threshold is two thirds of that rate, so 30 fps gives 20.
        val fps =
            source.getMembers()?.get("framesPerSecond")?.toString()?.toFloat() ?: VideoSettings.getFPS().fps.toFloat()
        val expectedFps = 2 * fps / 3

        // One encoding is enough to mark the report as limited: either its limitation reason is
        // something other than "none", or its own frame rate is at or below the threshold (20 or
        // less against 30).
        groups.forEach {
            val reason = it.getMembers()?.get("qualityLimitationReason")?.toString()
            if (reason != null && reason != "none") {
                return true
            } else {
                val kpiFps = it.getMembers()?.get("framesPerSecond")?.toString()
                if (kpiFps != null && kpiFps.toFloat() <= expectedFps) {
                    return true
                }
            }
        }

        return false
    }

    private fun getStatString(stat: RtcStat?, statName: String): String? {
        stat ?: return null
        val strObj = stat.getMembers()?.get(statName) ?: return null
        return strObj.toString()
    }

    /**
     * Expects the stat to be an array of strings; any other type makes the casts throw
     * ClassCastException. A missing stat or value gives an empty set.
     */
    private fun getStringSetStat(stat: RtcStat?, statName: String): HashSet<String> {
        val strings = HashSet<String>()
        stat ?: return strings
        val statObj = stat.getMembers()?.get(statName) ?: return strings
        (statObj as Array<*>).forEach {
            strings.add(it as String)
        }
        return strings
    }

    private fun updateStreams(report: RtcStatsReport) {
        // Runs the video quality check before the transport lookup and independently of it, so the
        // check sees every accepted report.
        processVideoStats(report)
        selectedCandidatePairId = null

        // Take the selected candidate pair id from the first transport stat.
        var transportKey = ""
        // Only the first RTCTransport key in the map's iteration order is used. That key then
        // filters which RTP streams below are tracked.
        run loop@{
            for ((key, value) in report.statsMap) {
                if (key != null && key.contains("RTCTransport")) {
                    transportKey = key
                    selectedCandidatePairId = getStatString(value, "selectedCandidatePairId")
                    return@loop
                }
            }
        }
        // Without a selected candidate pair, processing stops here and leaves the previous
        // stream-to-track map and all StatsDiff entries untouched.
        selectedCandidatePairId ?: return
        streamTrackIds.clear()

        report.statsMap.forEach { (idStr, stats) ->
            if (idStr != null && idStr.contains("RTCTransport")) {
                // Every transport key overwrites this field, so the last one in iteration order is
                // kept.
                transportId = idStr
            } else if (idStr != null && idStr.contains("RTCMediaStream_")) {
                val streamIdentifier = getStatString(stats, "streamIdentifier")
                if (streamIdentifier != null) {
                    // A stream whose trackIds stat is missing gets an empty set and contributes
                    // nothing in buildStats.
                    val trackIds = getStringSetStat(stats, "trackIds")
                    streamTrackIds[streamIdentifier] = trackIds
                }
            } else if (idStr != null && (idStr.contains("RTCOutboundRTPVideoStream") || idStr.contains("RTCOutboundRTPAudioStream"))) {
                // Only streams on the found transport are tracked.
                if (transportKey == getStatString(stats, "transportId")) {
                    // Entries are grouped per track, so one track with several RTP stat ids gets
                    // several StatsDiff entries, each updated only from its own stat.
                    getStatString(stats, "trackId")?.also { currentTrackId ->
                        if (!statsByTrackId.containsKey(currentTrackId)) {
                            statsByTrackId[currentTrackId] = HashMap()
                        }
                        // If there is no such OutboundRTPStream for this track yet -- create it
                        if (statsByTrackId[currentTrackId]?.get(idStr) == null) {
                            statsByTrackId[currentTrackId]?.put(idStr, StatsDiff(StatsDiff.Direction2.OUTBOUND))
                        }
                        // Update outbound RTP stream's values by its id
                        statsByTrackId[currentTrackId]?.get(idStr)?.update(stats)
                    }
                }
            } else if (idStr != null && (idStr.contains("RTCInboundRTPVideoStream") || idStr.contains("RTCInboundRTPAudioStream"))) {
                // Only streams on the found transport are tracked.
                if (transportKey == getStatString(stats, "transportId")) {
                    getStatString(stats, "trackId")?.also { currentTrackId ->
                        if (!statsByTrackId.containsKey(currentTrackId)) {
                            statsByTrackId[currentTrackId] = HashMap()
                        }
                        // If there is no such InboundRTPStream for this track yet -- create it
                        if (statsByTrackId[currentTrackId]?.get(idStr) == null) {
                            statsByTrackId[currentTrackId]?.put(idStr, StatsDiff(StatsDiff.Direction2.INBOUND))
                        }
                        // Update inbound RTP stream's values by its id
                        statsByTrackId[currentTrackId]?.get(idStr)?.update(stats)
                    }
                }
            }
        }
    }

    /**
     * Builds final stats with all directions with it's data
     * @return list of [StreamQualityInfo].
     */
    fun buildStats(): List<StreamQualityInfo> {
        // Each stream yields exactly one entry. Its direction comes from the last StatsDiff
        // visited, and its time delta is that entry's timestampDiff, so with mixed entries both
        // follow HashMap iteration order. A stream with no known tracks still appears, as inbound
        // with zero bitrate and zero loss.
        val streamStats = ArrayList<StreamQualityInfo>()
        // For each stream
        for ((streamId, tracks) in streamTrackIds) {
            var direction = StreamQualityInfo.Direction2.INBOUND
            // Sum bytes, packets and lost packets among all tracks of the current stream
            var bytesSum = 0
            var deltaContainer: Long = 0
            var packetsRateSum: Long = 0
            var packetsLostRateSum = 0
            for (currentTrackId in tracks) {
                val outboundRtpStreams = statsByTrackId[currentTrackId] ?: continue
                for (currentOutboundRTPStats in outboundRtpStreams.values) {
                    if (currentOutboundRTPStats.type === StatsDiff.Direction2.OUTBOUND) {
                        direction = StreamQualityInfo.Direction2.OUTBOUND
                        bytesSum += currentOutboundRTPStats.getDiffBigInteger("bytesSent").toInt()
                        packetsRateSum += currentOutboundRTPStats.getDiffLong("packetsSent")
                        // For outbound streams the loss figure is the retransmitted packet count.
                        packetsLostRateSum += currentOutboundRTPStats.getDiffBigInteger("retransmittedPacketsSent").toInt()
                    } else {
                        direction = StreamQualityInfo.Direction2.INBOUND
                        bytesSum += currentOutboundRTPStats.getDiffBigInteger("bytesReceived").toInt()
                        packetsRateSum += currentOutboundRTPStats.getDiffLong("packetsReceived")
                        packetsLostRateSum += currentOutboundRTPStats.getDiffInteger("packetsLost")
                    }
                    deltaContainer = currentOutboundRTPStats.timestampDiff
                }
            }
            // Bits per second over the last timestamp difference
            val bitrate = if (bytesSum >= 0) {
                val bits = bytesSum * 8 * 1000000L
                if (deltaContainer > 0L) (bits / deltaContainer).toInt() else 0
            } else {
                0
            }
            // The loss rate is lost packets as a share of counted packets: 5 lost against 500
            // gives 0.01. Zero packets or zero losses give 0.0.
            val packetsLostRate = if (packetsRateSum != 0L && packetsLostRateSum != 0) packetsLostRateSum.toDouble() / packetsRateSum else 0.0
            streamStats.add(
                StreamQualityInfo(
                    streamId,
                    bitrate,
                    packetsLostRate,
                    direction
                )
            )
        }
        return streamStats
    }

    /**
     * Processes [statsReport] if its timestamp is newer than the last one.
     * @return true if the report was processed.
     */
    fun update(statsReport: RtcStatsReport?): Boolean {
        // A null report or stats map is rejected before the stored timestamp is touched.
        if (statsReport == null || statsReport.statsMap == null) return false
        val timestampUpdated = updateTimestamp(statsReport.timestampUs)
        if (timestampUpdated) {
            updateStreams(statsReport)
        }
        return timestampUpdated
    }

    companion object
}
