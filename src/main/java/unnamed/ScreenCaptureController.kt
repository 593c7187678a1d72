/*
 * Screen capture contract covering setup, starting at a given width, height and density, stopping
 * and disposal. stopCapture declares InterruptedException.
 */
package unnamed

import android.content.Context

interface ScreenCaptureController {
    fun initialize(textureHelperFactory: TextureHelperFactory, context: Context, captureConfig: CapturerObserver)
    fun dispose()
    fun startCapture(width: Int, height: Int, density: Int)
    @Throws(InterruptedException::class)
    fun stopCapture()
}
