/*
 * Wraps a platform RenderNode as a GraphicsLayer2. Each setter writes one node property, and the
 * node's bounds are cached in four Int fields so the width, height and edge getters never query
 * the node. setPosition sets all four bounds at once, and two offset setters shift them
 * horizontally or vertically, moving the fields and the node together. drawPath records content:
 * it opens the node's display list at the cached size, points the caller's canvas holder at it
 * while the block draws, then ends recording. drawTo replays the node, and the first construction
 * in a process warms up the node API once.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.c
import androidx.compose.ui.platform.AndroidComposeView

class RenderNodeLayer(
    private val owner: AndroidComposeView
) : GraphicsLayer2 {

    /**
     * Bounds mirrored from the node. setPosition and the two offset setters keep them in step with
     * the node, but setLeft, setTop, setRight and setBottom change only these fields.
     */
    private var left: Int = 0
    private var top: Int = 0
    private var right: Int = 0
    private var bottom: Int = 0
    private val renderNode = RenderNode.create("Compose", owner)
    /**
     * Holds the last value passed to setClip; isInvalidated returns it, so it is false until
     * setClip is called.
     */
    private var clipToBounds = false
    private var outline: RenderEffectHolder? = null
    private var compositingStrategy = c.a.a()

    init {
        // Runs only on the first construction in the process, because sNeedsInit lives in the
        // companion and is cleared after the block. Most properties are read and then written back
        // with their own value, so those calls leave them unchanged.
        if (sNeedsInit) {
            with(renderNode) {
                scaleX = scaleX
                scaleY = scaleY
                translationX = translationX
                translationY = translationY
                elevation = elevation
                rotation = rotation
                rotationX = rotationX
                rotationY = rotationY
                cameraDistance = cameraDistance
                pivotX = pivotX
                pivotY = pivotY
                clipToOutline = clipToOutline
                setClipToBounds(false)
                alpha = alpha
                isValid()
                setLeftTopRightBottom(0, 0, 0, 0)
                offsetLeftAndRight(0)
                offsetTopAndBottom(0)
                applyPostApi28Properties(this)
                this@RenderNodeLayer.discardDisplayList()
                setLayerType(View.LAYER_TYPE_NONE)
                setHasOverlappingRendering(hasOverlappingRendering())
            }
            sNeedsInit = false
        }

        // Checked on every construction, after the warm-up. When set, the constructor throws
        // NoClassDefFoundError, so no layer is returned.
        if (sLoadFailed) {
            throw NoClassDefFoundError()
        }
    }

    private fun discardDisplayList() {
        RenderNodeDiscarder.discardDisplayList(renderNode)
    }

    /**
     * The node has shadow colors only from API 28, so below that this does nothing. Each color is
     * written back with the value just read.
     */
    private fun applyPostApi28Properties(node: RenderNode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeShadowColors.setAmbientShadowColor(
                node, RenderNodeShadowColors.getAmbientShadowColor(node)
            )
            RenderNodeShadowColors.setSpotShadowColor(
                node, RenderNodeShadowColors.getSpotShadowColor(node)
            )
        }
    }

    /**
     * Shifts the node horizontally by color pixels and moves left and right by the same amount, so
     * the width is unchanged. Example: after setPosition(0, 0, 100, 50), a call with 5 gives left
     * 5 and right 105, and getAmbientShadowColor then returns 105.
     */
    override fun setAmbientShadowColorValue(color: Int) {
        left += color
        right += color
        renderNode.offsetLeftAndRight(color)
    }

    override fun getAmbientShadowColor(): Int = right

    /**
     * Bottom edge of the RenderNode
     */
    override fun getSpotShadowColor(): Int = bottom

    /**
     * Updates the RenderNode pivot on the X axis
     */
    override fun setRotationX(degrees: Float) {
        renderNode.pivotX = degrees
    }

    /**
     * Updates the RenderNode pivot on the Y axis
     */
    override fun setRotationY(degrees: Float) {
        renderNode.pivotY = degrees
    }

    /**
     * Updates the RenderNode's shadow color.
     */
    override fun setSpotShadowColor(color: Int) {
        // On API 28 and up this writes the node's ambient shadow color; below API 28 the call is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeShadowColors.setAmbientShadowColor(renderNode, color)
        }
    }

    /**
     * Sets whether the RenderNode clips to its outline.
     */
    override fun setVisible(visible: Boolean) {
        renderNode.clipToOutline = visible
    }

    /**
     * Writes the node's spot shadow color on API 28 and up; it has no effect on earlier versions.
     */
    override fun setSpotShadowColorValue(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeShadowColors.setSpotShadowColor(renderNode, color)
        }
    }

    /**
     * Returns the node's elevation, which is the value stored by setElevation.
     */
    override fun getCameraDistance(): Float = renderNode.elevation

    /**
     * Retrieve the alpha of the RenderNode
     */
    override fun getAlpha(): Float = renderNode.alpha

    /**
     * Updates the alpha of the RenderNode
     */
    override fun setAlpha(value: Float) {
        renderNode.alpha = value
    }

    /**
     * Updates the translationY property of the RenderNode
     */
    override fun setCameraDistance(distance: Float) {
        renderNode.translationY = distance
    }

    /**
     * Stores the render effect for the layer
     */
    override fun setRenderEffect(renderEffect: RenderEffectHolder?) {
        outline = renderEffect
    }

    override fun setScaleX(sx: Float) {
        renderNode.scaleX = sx
    }

    /**
     * Derived from the cached fields. Example: setPosition(10, 20, 110, 70) gives a height of 50
     * and a width of 100.
     */
    override fun getHeight(): Int = bottom - top

    override fun getWidth(): Int = right - left

    // The RenderNode takes the camera distance negated
    override fun setScaleY(sy: Float) {
        // Example: setScaleY(8f) sets the node's camera distance to -8f.
        renderNode.setCameraDistance(-sy)
    }

    /**
     * Writes the value into the node's rotation around the X axis.
     */
    override fun setTranslationZ(translationZ: Float) {
        renderNode.rotationX = translationZ
    }

    /**
     * Updates the RenderNode rotation on the Y axis
     */
    override fun setTranslationX(translationX: Float) {
        renderNode.rotationY = translationX
    }

    /**
     * Updates the RenderNode rotation around the Z axis
     */
    override fun setTranslationY(value: Float) {
        renderNode.rotation = value
    }

    /**
     * Writes the value into the node's vertical scale.
     */
    override fun setRotationZ(rotationZ: Float) {
        renderNode.scaleY = rotationZ
    }

    /**
     * Updates the RenderNode's translationX property
     */
    override fun setPivotX(pivotX: Float) {
        renderNode.translationX = pivotX
    }

    /**
     * Returns the cached left edge.
     */
    override fun getCompositingStrategy(): Int = left

    override fun isInvalidated(): Boolean = clipToBounds

    override fun setOutline(outline: Outline?) {
        renderNode.setOutline(outline)
    }

    /**
     * Vertical counterpart of setAmbientShadowColorValue. It shifts top, bottom and the node by
     * value, leaving the height unchanged, and getBlendMode then returns the new top.
     */
    override fun setBlendMode(value: Int) {
        top += value
        bottom += value
        renderNode.offsetTopAndBottom(value)
    }

    override fun getBlendMode(): Int = top

    /**
     * Reads the clip-to-outline flag that setVisible writes.
     */
    override fun isClip(): Boolean = renderNode.clipToOutline

    override fun setClip(shouldClip: Boolean) {
        // Keeps the flag for isInvalidated and also applies it as the node's clip-to-bounds.
        clipToBounds = shouldClip
        renderNode.clipToBounds = shouldClip
    }

    /**
     * The cast requires a DisplayListCanvas; passing any other Canvas throws ClassCastException.
     */
    override fun drawTo(canvas: Canvas) {
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    /**
     * Sets the position of the Rendernode.
     *
     * @return true if the position changed, false otherwise
     */
    override fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
        // The fields are written before the node call, so the cached bounds follow the arguments
        // even when the node reports no change.
        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    /**
     * Changes only the cached field: the node keeps its bounds, while width, height and the edge
     * getters use the new value until the next setPosition.
     */
    fun setLeft(value: Int) {
        left = value
    }

    fun setTop(value: Int) {
        top = value
    }

    fun setRight(value: Int) {
        right = value
    }

    fun setBottom(value: Int) {
        bottom = value
    }

    /**
     * Sets the node's overlapping-rendering flag and returns the node's result.
     */
    override fun setHasOutline(value: Boolean): Boolean {
        return renderNode.setHasOverlappingRendering(value)
    }

    /**
     * Updates the elevation of the RenderNode
     */
    override fun setElevation(value: Float) {
        renderNode.elevation = value
    }

    override fun drawPath(canvasHolder: DrawParams, path: Path?, block: DrawScope2.() -> Unit) {
        // The recording size comes from the cached bounds, so setPosition has to be called before
        // drawing to get a non-empty area.
        val canvas = renderNode.start(getWidth(), getHeight())
        // The holder's canvas is swapped for the recording canvas so that block draws into the
        // node. The previous canvas is put back before recording ends.
        val previousCanvas = canvasHolder.androidCanvas.internalCanvas
        canvasHolder.androidCanvas.internalCanvas = canvas
        val scope = canvasHolder.androidCanvas
        // The clip is wrapped in save and restore so that it applies only to block and is gone
        // before the holder gets its own canvas back.
        if (path != null) {
            scope.save()
            scope.clipPath(path)
        }
        block(scope)
        if (path != null) {
            scope.restore()
        }
        canvasHolder.androidCanvas.internalCanvas = previousCanvas
        renderNode.end(canvas)
    }

    override fun setTransform(matrix: Matrix) {
        // Copies the node's transform into the given matrix, which serves as an output and not an
        // input.
        renderNode.getMatrix(matrix)
    }

    override fun clear() {
        discardDisplayList()
    }

    /**
     * Picks the layer type and overlapping-rendering flag from value. The first constant match
     * gives a hardware layer with overlapping on, the second gives no layer with overlapping off,
     * and anything else gives no layer with overlapping on. The value is stored in
     * compositingStrategy afterwards.
     */
    override fun setFilterQuality(value: Int) {
        when {
            c.e(value, c.a.c()) -> {
                renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
                renderNode.setHasOverlappingRendering(true)
            }
            c.e(value, c.a.b()) -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setHasOverlappingRendering(false)
            }
            else -> {
                renderNode.setLayerType(View.LAYER_TYPE_NONE)
                renderNode.setHasOverlappingRendering(true)
            }
        }
        compositingStrategy = value
    }

    override fun isVisible(): Boolean = renderNode.isValid()

    companion object {
        // Shared by all instances; while it is true, the constructor throws.
        private var sLoadFailed = false

        // True until the first constructor run finishes the warm-up block.
        private var sNeedsInit = true
    }
}
