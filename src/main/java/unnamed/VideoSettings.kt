/*
 * Holds one shared video resolution and frame rate, starting at 640x480 and 30 fps, which the
 * setters overwrite and the getters return unchanged.
 */
package unnamed

import io.hce.rtcengine.FPS
import io.hce.rtcengine.Resolution

object VideoSettings {
    private var resolution: Resolution = Resolution.Video640x480
    private var fps: FPS = FPS.FPS30

    fun setFPS(newFps: FPS) {
        fps = newFps
    }

    fun setResolution(newResolution: Resolution) {
        resolution = newResolution
    }

    fun getResolution(): Resolution {
        return resolution
    }

    fun getFPS(): FPS {
        return fps
    }
}
