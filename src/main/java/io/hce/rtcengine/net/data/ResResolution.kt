/*
 * Pairs an integer width and height, the resolution a simulcast encoding refers to.
 */
package io.hce.rtcengine.net.data

data class ResResolution(
    val width: Int,
    val height: Int
)
