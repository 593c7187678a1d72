/*
 * Holds per-encoding settings; bitrate bounds and temporal layer count are mutable and nullable.
 */
package unnamed

data class Encoding(
    val rid: String,
    val active: Boolean,
    val scaleResolutionDownBy: Double,
    var maxBitrateBps: Int? = null,
    var minBitrateBps: Int? = null,
    var numTemporalLayers: Int? = null,
)
