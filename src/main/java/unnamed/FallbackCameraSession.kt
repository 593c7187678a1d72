/*
 * A camera session that gives the same fallback flag to its CameraSessionFactory and to every
 * capture session it starts.
 */
package unnamed

import android.content.Context
import app.rtc.sdk.media.video.camera.CameraSessionBase
import app.rtc.sdk.media.video.camera.CameraSessionHelper
import app.rtc.sdk.media.video.camera.session.CameraEvents
import app.rtc.sdk.media.video.camera.session.CreateSessionCallback

class FallbackCameraSession(
        cameraName: String,
        eventsHandler: CameraSessionEvents.EventsHandler,
        private val fallbackEnabled: Boolean) : CameraSessionBase(cameraName, eventsHandler, CameraSessionFactory(fallbackEnabled)) {
    /**
     * Passes all eight arguments unchanged to CameraSessionHelper.startCaptureSession and inserts
     * fallbackEnabled after the events.
     */
    override fun createSession(
            createSessionCallback: CreateSessionCallback,
            events: CameraEvents,
            applicationContext: Context,
            surfaceTextureHelper: TextureHelperFactory,
            cameraName: String,
            width: Int,
            height: Int,
            frameRate: Int
    ) {
        // This is the same fallbackEnabled value handed to the factory at construction, so both
        // paths use one setting.
        CameraSessionHelper.startCaptureSession(
                createSessionCallback, events, fallbackEnabled,
            applicationContext, surfaceTextureHelper, cameraName,
            width, height, frameRate)
    }
}
