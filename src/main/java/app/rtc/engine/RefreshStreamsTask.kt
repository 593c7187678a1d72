/*
 * Rebuilds the connection's entries from a snapshot taken of them.
 */
package app.rtc.engine

object RefreshStreamsTask : () -> Unit {

    private fun refreshStreams() {
        // Re-adds the current entries after clearing them.
        RtcEngine2.connection?.snapshot()?.let { refreshedList ->
            RtcEngine2.connection?.clear()
            // If the connection or its snapshot is null, neither clear nor addAll runs.
            RtcEngine2.connection?.addAll(refreshedList)
        }
    }

    override fun invoke() {
        refreshStreams()
    }
}
