/*
 * Wraps a WebRTC TextureViewRenderer, inflated from a layout, and centers it inside this view
 * group. onMeasure asks the inner renderer for its size under AT_MOST limits, stores that size and
 * flags a relayout when it changed; onLayout then places the renderer in the middle of the
 * leftover space. Renderer setup and teardown run on the main thread through HceThreads and are
 * skipped in the layout editor. A scale type change maps onto the renderer's scaling type and also
 * forces the next layout pass.
 */
package io.hce.rtcengine.view

import android.content.Context
import android.view.View
import app.rtc.engine.HceThreads
import org.webrtc.EglBase
import org.webrtc.RendererBase
import org.webrtc.RendererCommon
import org.webrtc.TextureViewRenderer
import org.webrtc.VideoSink
import unnamed.Logger

class HceTextureView @JvmOverloads constructor(context: Context) : HceView(context) {
    /**
     * Inner renderer size from the last onMeasure; onLayout uses it to size and center the
     * renderer.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    /**
     * Set when the inner size or scale type changed, so onLayout repositions the renderer even
     * when this view's bounds did not change.
     */
    private var needsLayout = false

    private var scaleType: ScaleType = ScaleType.ASPECT_FILL

    init {
        inflate(
            context,
            io.hce.rtcengine.view.R.layout.texture_view_hce,
            this
        )

        setScaleType(scaleType)
    }

    /**
     * Looked up on each access rather than cached; resolves the renderer inflated in init.
     */
    private val innerView: TextureViewRenderer
        get() = findViewById<TextureViewRenderer>(R.id.innerView)!!

    override fun clearImage() {
        innerView.clearImage()
    }

    override fun initRenderer(eglBaseContext: EglBase.Context) {
        if (isInEditMode) {
            // Don't run renderers in edit mode
            return
        }

        // Renderer init runs on the main thread whichever thread calls this.
        HceThreads.runOnMainThread {
            innerView.init(eglBaseContext, null)
        }
    }

    override fun release() {
        // The base class clears the event consumer first, which happens even in edit mode.
        super.release()

        if (isInEditMode) {
            // Don't run renderers in edit mode
            return
        }

        HceThreads.runOnMainThread {
            innerView.release()
        }
    }

    override fun getRenderer(): RendererBase = innerView

    override fun getSink(): VideoSink = innerView

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (changed || needsLayout) {
            // Center the inner view in the leftover horizontal or vertical space
            var x = 0
            var y = 0
            // Horizontal centering wins: when the bounds are wider than the renderer, only x is
            // offset. Example: bounds 1080x1920 and renderer 1080x608 give a width that is not
            // larger, so y = (1920 - 608) / 2 = 656.
            if (right - left > this.measuredWidth) {
                x = (right - left - this.measuredWidth) / 2
            } else if (bottom - top > this.measuredHeight) {
                y = (bottom - top - this.measuredHeight) / 2
            }

            innerView.layout(x, y, x + this.measuredWidth, y + this.measuredHeight)

            needsLayout = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the parent's sizes to the renderer as upper limits, whatever the parent's mode,
        // so the renderer may pick a smaller size.
        val wSpec =
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST)
        val hSpec =
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)

        innerView.measure(wSpec, hSpec)

        val innerView = findViewById<View>(R.id.innerView)!!

        // Compared before the stored size is overwritten, so the next layout sees the change.
        needsLayout =
            this.measuredWidth != innerView.measuredWidth ||
                    this.measuredHeight != innerView.measuredHeight

        this.measuredWidth = innerView.measuredWidth
        this.measuredHeight = innerView.measuredHeight

        Logger.info(
            "onMeasure width: " + MeasureSpec.getSize(widthMeasureSpec) +
                " height: " + MeasureSpec.getSize(heightMeasureSpec) +
                " inner Width: " + this.measuredWidth +
                " height: " + this.measuredHeight
        )

        // This view always takes the full size from the specs, while the renderer may be smaller.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    override fun setScaleType(scaleType: ScaleType) {
        // Callers must be on the main thread.
        HceThreads.assertMainThread()

        if (this.scaleType != scaleType) {
            this.scaleType = scaleType

            val scalingType = when (scaleType) {
                ScaleType.ASPECT_FIT -> RendererCommon.ScalingType.SCALE_ASPECT_FIT
                ScaleType.ASPECT_FILL -> RendererCommon.ScalingType.SCALE_ASPECT_FILL
            }

            innerView.setScalingType(scalingType)

            needsLayout = true
        }
    }

    override fun setVisibility(visibility: Int) {
        // Visibility changes are forwarded to the inner view as well.
        innerView.setVisibility(visibility)
        super.setVisibility(visibility)
    }

    companion object {
        private val TAG = HceTextureView::class.java.simpleName
    }
}
