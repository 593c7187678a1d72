/*
 * Describes one simulcast layer: rid, bitrate, downscale factor, resolution, frame rate and
 * temporal layer count.
 */
package io.hce.rtcengine.net.data

data class ResSimulcastEncoding(
    val rid: String,
    val bitrateBps: ResBitrateBps,
    val scaleResolutionDownBy: Double,
    val resolution: ResResolution,
    val fps: Int,
    val numTemporalLayers: Int
)
