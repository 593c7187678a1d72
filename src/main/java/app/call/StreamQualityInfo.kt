/*
 * Immutable value describing one stream's bitrate, loss ratio and direction, with value-based
 * equality and hashing.
 */
package app.call

class StreamQualityInfo(
    val msId : String,
    val bitrate : Int,
    val packetLossRatio: Double,
    val type : Direction2) {
    enum class Direction2 {
        INBOUND,
        OUTBOUND
    }

    override fun toString(): String {
        return "StreamQualityInfo(msId=$msId, bitrate=$bitrate, packetLossRatio=$packetLossRatio, type=$type)"
    }

    override fun hashCode(): Int {
        var result = msId.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + packetLossRatio.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (other !is StreamQualityInfo) return false
        // packetLossRatio is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0,
        // which matches how its hashCode behaves.
        return msId == other.msId &&
                bitrate == other.bitrate &&
                packetLossRatio.compareTo(other.packetLossRatio) == 0 &&
                type == other.type
    }
}
