/*
 * A change of the selected ICE candidate pair: both candidates, when data last arrived, why it
 * changed and how long the connection was estimated to be down.
 */
package unnamed

data class CandidatePairChange(
    val local: IceCandidateWrapper,
    val remote: IceCandidateWrapper,
    val lastDataReceivedMs: Int,
    val reason: String?,
    val estimatedDisconnectedTimeMs: Int,
)
