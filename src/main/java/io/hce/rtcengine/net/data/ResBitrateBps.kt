/*
 * Response holding a min and max bitrate pair as Int values.
 */
package io.hce.rtcengine.net.data

data class ResBitrateBps(val min: Int, val max: Int)
