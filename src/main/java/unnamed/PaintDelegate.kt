/*
 * Exposes an Android Paint through accessors for color, style, alpha, stroke geometry, path effect
 * and shader, with color settable as an Int or a Long.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

/**
 * Paint settings backed by an Android [Paint].
 */
interface PaintDelegate {
    val paint: Paint

    fun setColor(value: Int)

    var colorLong: Long

    var colorSpec: ColorFilterHolder?

    var style: Int

    var alpha: Float

    var filterMode: Int

    var strokeWidth: Float

    var strokeMiter: Float

    var strokeCap: Int

    var strokeJoin: Int

    var pathEffect: PathEffect?

    var shader: Shader?

}
