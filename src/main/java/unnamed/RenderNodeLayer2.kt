/*
 * Declares a layer that callers place with setTopLeft and setSize, draw onto a canvas, and reuse
 * with new draw and invalidate callbacks.
 */
package unnamed

import androidx.compose.ui.geometry.MutableRect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * A drawing layer that can be positioned, resized, drawn into a canvas and used to map
 * points and bounds through its transformation.
 */
interface RenderNodeLayer2 {
    fun destroy()

    fun setRenderEffect(renderEffect: RenderEffect)

    fun isInside(pointInLayer: Long): Boolean

    fun reuse(drawBlock: (Canvas, GraphicsLayer?) -> Unit, onInvalidate: () -> Unit)

    fun draw(canvas: Canvas, parentLayer: GraphicsLayer?)

    /**
     * The inverse flag selects which direction of the layer's transform is applied to the point.
     */
    fun mapPoint(point: Long, inverse: Boolean): Long

    /**
     * Returns nothing, so the mapped bounds are written into the passed rect.
     */
    fun mapRect(rect: MutableRect, inverse: Boolean)

    /**
     * Writes into the caller's array instead of returning one. getInverseMatrix works the same
     * way.
     */
    fun getMatrix(matrix: FloatArray)

    fun getInverseMatrix(inverseMatrix: FloatArray)

    fun setSize(sizeInPx: Long)

    fun setTopLeft(topLeft: Long)

    fun invalidate()

    fun refresh()
}
