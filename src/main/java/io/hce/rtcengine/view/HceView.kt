/*
 * Base for video views. Subclasses supply the WebRTC renderer and sink, initialization, clearing
 * and scaling. The base keeps the mirror mode and an optional consumer of renderer events. ENABLED
 * and DISABLED set mirroring on the renderer directly, while AUTO hands the choice to the consumer
 * through an AutoMirror event.
 */
package io.hce.rtcengine.view

import android.content.Context
import android.view.ViewGroup
import java.util.function.Consumer
import org.webrtc.EglBase
import org.webrtc.RendererBase
import org.webrtc.VideoSink
import unnamed.RendererEvent

abstract class HceView internal constructor(context: Context) : ViewGroup(context) {
    private var rendererEventConsumer: Consumer<RendererEvent>? = null

    enum class ScaleType {
        ASPECT_FIT,
        ASPECT_FILL
    }

    enum class MirrorMode {
        ENABLED,
        DISABLED,
        AUTO
    }

    var mirrorMode: MirrorMode = MirrorMode.AUTO
        set(value) {
            field = value

            when (value) {
                MirrorMode.ENABLED -> setMirror(true)
                MirrorMode.DISABLED -> setMirror(false)
                MirrorMode.AUTO -> {
                    // Leave the mirroring decision to the renderer event consumer
                    rendererEventConsumer?.accept(RendererEvent.AutoMirror(this))
                }
            }
        }

    internal abstract fun getRenderer(): RendererBase

    internal abstract fun getSink(): VideoSink

    abstract fun initRenderer(eglBaseContext: EglBase.Context)

    internal fun setMirror(mirror: Boolean) {
        getRenderer().setMirror(mirror)
    }

    open fun release() {
        // After release, setting AUTO sends no event because no consumer is left.
        rendererEventConsumer = null
    }

    abstract fun clearImage()

    abstract fun setScaleType(scaleType: ScaleType)

    internal fun setRendererEventConsumer(rendererEventConsumer: Consumer<RendererEvent>) {
        this.rendererEventConsumer = rendererEventConsumer
        // Self-assignment reruns the setter so the current mode reaches the new consumer; with
        // AUTO this sends it an AutoMirror event at once.
        mirrorMode = mirrorMode
    }
}
