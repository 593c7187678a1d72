/*
 * Records one historical point: an uptime and a packed position, with an optional timestamp.
 */
package unnamed

class HistoricalChange(
        val uptimeMillis: Long,
        // == Offset
        val position: Long) {

    /**
     * Stays Offset.Zero unless the three-argument constructor sets it; toString leaves it out.
     */
    var timestamp: Long = Offset.Zero
        private set


    constructor(uptimeMillis: Long, position: Long, timestamp: Long) : this(uptimeMillis, position) {
        this.timestamp = timestamp


    }


    override fun toString(): String {
        return "HistoricalChange(uptimeMillis=" + uptimeMillis + ", position=" + Offset.toStringImpl(position) + ")"
    }

}
