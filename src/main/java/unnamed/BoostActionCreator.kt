/*
 * Starts a running boost's countdown: from a status whose boost is running, it dispatches on the
 * session's event bus the seconds left (until the end of its latest use, by the server's clock)
 * and the boost's whole length, which BoostDurationStore counts down. The use's start time tells
 * one boost from another.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage

class BoostActionCreator(private val dispatcher: BackgroundTask) {
    fun startBoostTimer(status: BoostStatus) {
        val start = status.latestUsageStartAt ?: return
        val end = status.latestUsageEndAt ?: return
        if (status.boostUsage != BoostUsage.BOOSTING) return
        dispatcher.dispatch(
            BoostAction(
                objectId = start.time.toString(),
                seconds = ((end.time - status.currentServerTime.time) / 1000).toInt(),
                maxSeconds = ((end.time - start.time) / 1000).toInt(),
            )
        )
    }
}
