// The stats that a call's network quality is judged by: StatsDiff turns a peer connection's cumulative
// counters into the deltas of the last interval.
package app.call

import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.RtcStat

/**
 * StatsDiff keeps each counter in the type the report carries it as; the next test shows that
 * reading it as another type throws.
 */
class StatsDiffTest {

    /**
     * Builds one outbound-rtp video report: bytesSent as a BigInteger, packetsSent as a Long and
     * packetsLost as an Int, so each getter below matches how its counter is kept.
     */
    private fun outbound(timestampUs: Long, bytes: Long, packets: Long, lost: Int) = RtcStat(
        timestampUs, "outbound-rtp", "OT01V1",
        mapOf("kind" to "video", "bytesSent" to BigInteger.valueOf(bytes), "packetsSent" to packets, "packetsLost" to lost),
    )

    @Test
    fun eachUpdateGivesTheCountersGrowthSinceTheLastAndTheTimeBetween() {
        val diff = StatsDiff(StatsDiff.Direction2.OUTBOUND)
        diff.update(outbound(1_000_000, 10_000, 100, 1))
        // The first update has nothing before it to subtract, so its delta reads zero.
        assertEquals(BigInteger.ZERO, diff.getDiffBigInteger("bytesSent"))

        diff.update(outbound(3_000_000, 60_000, 150, 4))

        // Worked: bytes 60_000 - 10_000 = 50_000, packets 150 - 100 = 50, lost 4 - 1 = 3, time
        // 3_000_000 - 1_000_000 = 2_000_000 µs.
        assertEquals(BigInteger.valueOf(50_000), diff.getDiffBigInteger("bytesSent"))
        assertEquals(50L, diff.getDiffLong("packetsSent"))
        assertEquals(3, diff.getDiffInteger("packetsLost"))
        assertEquals(2_000_000L, diff.timestampDiff)
        // This outbound report carries no bytesReceived, and a counter that is absent reads as
        // zero.
        assertEquals(BigInteger.ZERO, diff.getDiffBigInteger("bytesReceived"))
    }

    @Test(expected = RuntimeException::class)
    fun aCounterReadAsAnotherTypeThanItIsKeptThrows() {
        val diff = StatsDiff(StatsDiff.Direction2.OUTBOUND)
        diff.update(outbound(1_000_000, 10_000, 100, 1))
        diff.update(outbound(2_000_000, 20_000, 200, 1))
        // bytesSent is kept as a BigInteger, so reading it as a Long throws.
        diff.getDiffLong("bytesSent")
    }
}
