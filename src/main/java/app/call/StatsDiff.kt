/*
 * Turns cumulative RTC stats counters into per-interval deltas. Each update takes one RtcStat and
 * subtracts the values remembered from the previous update for a fixed set of counters. It stores
 * the results in diffValues, then remembers the new values, so previousValues holds the last seen
 * sample. Callers read the deltas through the typed getDiff getters, which must match the type
 * each counter was stored as, and read timestampDiff for the interval length.
 */
package app.call

import java.math.BigInteger
import unnamed.RtcStat

class StatsDiff(val type: Direction2) {
    enum class Direction2 {
        INBOUND,
        OUTBOUND
    }

    companion object

    private var previousTimestamp : Long = 0
    var timestampDiff : Long = 0
        private set
    /**
     * Last seen raw member values keyed by stat name; a key keeps its old value when a later
     * sample lacks it.
     */
    private val previousValues : HashMap<String, Any> = HashMap()
    /**
     * Deltas from the latest update, keyed by the same names; the type stored under each key is
     * fixed by update.
     */
    private val diffValues : HashMap<String, Any> = HashMap()

    private fun computeTimeDiff(newStat : RtcStat) : Long {
        val td = newStat.getTimestamp() - previousTimestamp
        // Clamped so a timestamp that goes backwards yields 0 rather than a negative interval.
        return if (td > 0) td else 0
    }

    private fun diffBigInteger(stat : RtcStat, id : String) : BigInteger {
        val newValue = stat.getMembers()?.get(id)
        val prevValue = previousValues.get(id)
        // A missing value on either side, such as on the first update, gives a delta of zero, and
        // a value of another type throws; for example 1000 then 1500 gives 500.
        if ((newValue is BigInteger) && (prevValue is BigInteger)) {
            return newValue.subtract(prevValue)
        } else if ((newValue == null) || (prevValue == null)) {
            return BigInteger.ZERO
        } else {
            throw RuntimeException("Invalid diffStatToBigInteger: ${stat.getId()}($id)")
        }
    }

    private fun diffInteger(stat : RtcStat, id : String) : Int {
        val newValue = stat.getMembers()?.get(id)
        val prevValue = previousValues.get(id)
        if ((newValue is Int) && (prevValue is Int)) {
            return newValue - prevValue
        } else if ((newValue == null) || (prevValue == null)) {
            return 0
        } else {
            throw RuntimeException("Invalid diffStatInteger: ${stat.getId()}($id)")
        }
    }

    private fun diffLong(stat : RtcStat, id : String) : Long {
        val newValue = stat.getMembers()?.get(id)
        val prevValue = previousValues.get(id)
        if ((newValue is Long) && (prevValue is Long)) {
            return newValue - prevValue
        } else if ((newValue == null) || (prevValue == null)) {
            return 0
        } else {
            throw RuntimeException("Invalid diffStatToLong: ${stat.getId()}($id)")
        }
    }

    private fun rememberValue(stat: RtcStat, id : String) {
        stat.getMembers()?.get(id)?.let { value ->
            previousValues[id] = value
        }
    }

    fun getDiffBigInteger(key : String) : BigInteger {
        val value = diffValues[key]
        // Keys never set give zero, and a key stored under another type throws, so
        // getDiffLong("bytesSent") fails because update stores that key as a BigInteger.
        if (value is BigInteger) {
            return value
        } else if (value != null) {
            throw RuntimeException("Invalid getDiffValueBigInteger: ${value}")
        } else {
            return BigInteger.ZERO
        }
    }

    fun getDiffInteger(key : String) : Int {
        val value = diffValues[key]
        if (value is Int) {
            return value
        } else if (value != null) {
            throw RuntimeException("Invalid getDiffValueInteger: ${value}")
        } else {
            return 0
        }
    }

    fun getDiffLong(key : String) : Long {
        val value = diffValues[key]
        if (value is Long) {
            return value
        } else if (value != null) {
            throw RuntimeException("Invalid getDiffValueLong: ${value}")
        } else {
            return 0
        }
    }

    fun update(stats: RtcStat) {
        rememberValue(stats, "kind")

        // Each delta is computed before rememberValue overwrites the previous sample; swapping the
        // two calls would always produce zero.
        diffValues["bytesSent"] = diffBigInteger(stats, "bytesSent")
        rememberValue(stats, "bytesSent")

        diffValues["packetsSent"] = diffLong(stats, "packetsSent")
        rememberValue(stats, "packetsSent")

        diffValues["retransmittedPacketsSent"] = diffBigInteger(stats, "retransmittedPacketsSent")
        rememberValue(stats, "retransmittedPacketsSent")

        diffValues["bytesReceived"] = diffBigInteger(stats, "bytesReceived")
        rememberValue(stats, "bytesReceived")

        diffValues["packetsReceived"] = diffLong(stats, "packetsReceived")
        rememberValue(stats, "packetsReceived")

        diffValues["packetsLost"] = diffInteger(stats, "packetsLost")
        rememberValue(stats, "packetsLost")

        timestampDiff = computeTimeDiff(stats)
        previousTimestamp = stats.getTimestamp()
    }
}
