/*
 * The capture resolutions the engine offers (VideoSettings; 640x480 by default), with their size.
 */
package io.hce.rtcengine

enum class Resolution(val width: Int, val height: Int) {
    Video640x480(640, 480),
    Video1280x720(1280, 720),
}
