/*
 * One entry of a peer connection's stats report: its time (µs), type, id and the named counters,
 * read through getters as StatsDiff reads them.
 */
package unnamed

class RtcStat(
    private val timestampUs: Long,
    private val type: String,
    private val id: String,
    private val members: Map<String, Any>?,
) {
    fun getTimestamp(): Long = timestampUs

    fun getType(): String = type

    fun getId(): String = id

    fun getMembers(): Map<String, Any>? = members
}
