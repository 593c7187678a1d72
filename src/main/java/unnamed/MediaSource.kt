/*
 * The local video source that the WebRTC factory makes (VideoSourceDelegate) and the camera
 * capturer feeds: the observer that takes the captured frames, the output format and disposal.
 */
package unnamed

interface MediaSource {
    val capturerObserver: CapturerObserver

    fun dispose()

    fun adaptOutputFormat(width: Int, height: Int, fps: Int)
}
