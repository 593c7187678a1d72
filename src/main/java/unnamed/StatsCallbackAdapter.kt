/*
 * Converts each delivered library stats report to the abstract RtcStatsReport and passes it to the
 * stored callback.
 */
package unnamed

import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport

class StatsCallbackAdapter(
    private val callback: (RtcStatsReport) -> Unit
) : RTCStatsCollectorCallback {

    override fun onStatsDelivered(report: RTCStatsReport) {
        callback(report.toAbstractRtcStatsReport())
    }
}
