/*
 * Offers two frame-rate choices, each carrying its frames-per-second number in fps.
 */
package io.hce.rtcengine

enum class FPS(val fps: Int) {
    FPS15(15),
    FPS30(30),
}
