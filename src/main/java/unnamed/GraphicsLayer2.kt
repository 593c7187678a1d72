/*
 * Declares what a drawing layer exposes: setters for bounds, scale, translation, rotation, alpha,
 * elevation, shadow colors, outline, clipping, blend mode, filter quality and render effect, a few
 * matching getters, a recording call that takes draw parameters, an optional Path and a drawing
 * block, and a call that draws the layer onto an android.graphics.Canvas.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.graphics.Path

internal interface GraphicsLayer2 {
    fun setOutline(outline: Outline?)
    /**
     * Takes all four edges in one call and returns a Boolean; the interface leaves the meaning of
     * that result to the implementation.
     */
    fun setPosition(left: Int, top: Int, right: Int, bottom: Int): Boolean
    fun setScaleX(scaleX: Float)
    fun setScaleY(scaleY: Float)
    fun setAlpha(alpha: Float)
    fun setHasOutline(hasOutline: Boolean): Boolean
    fun setTranslationX(translationX: Float)
    fun setTranslationY(translationY: Float)
    fun setRenderEffect(renderEffect: RenderEffectHolder?)
    fun setTranslationZ(translationZ: Float)
    fun setCameraDistance(cameraDistance: Float)
    fun setElevation(elevation: Float)
    /**
     * Shadow colors travel as packed Int values here, and the getters below return them in the
     * same form.
     */
    fun setAmbientShadowColorValue(color: Int)
    fun setSpotShadowColorValue(color: Int)
    fun setRotationX(rotationX: Float)
    fun setRotationY(rotationY: Float)
    fun setRotationZ(rotationZ: Float)
    fun setClip(shouldClip: Boolean)
    fun setClipToBounds(clipToBounds: Boolean)
    fun isInvalidated(): Boolean
    fun getAlpha(): Float
    fun getElevation(): Float
    /**
     * The block receives a DrawScope2, and the path may be null.
     */
    fun drawPath(drawParams: DrawParams, path: Path?, block: (DrawScope2) -> Unit)
    fun drawTo(canvas: Canvas)
    fun setCompositingStrategy(compositingStrategy: Int)
    fun getWidth(): Int
    fun getHeight(): Int
    fun isVisible(): Boolean
    fun isClippedToBounds(): Boolean
    fun getAmbientShadowColor(): Int
    fun getSpotShadowColor(): Int
    fun getLeft(): Int
    fun getTop(): Int
    fun setFilterQuality(filterQuality: Int)
    fun setPivotX(pivotX: Float)
    fun setBlendMode(blendModeInt: Int)
    fun setTransform(matrix: Matrix)
    fun clear()
}
