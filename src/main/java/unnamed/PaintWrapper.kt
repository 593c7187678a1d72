/*
 * Adapts an Android Paint to PaintDelegate by forwarding most getters and setters to helper
 * functions that take the wrapped paint. Shader, color-filter style, path effect and filter mode
 * are also kept in fields. Their getters return those fields rather than reading the paint, so
 * edits made directly on getPaint() are not seen. The no-argument constructor wraps a Paint from
 * newPaint().
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

class PaintWrapper(private val paint: Paint) : PaintDelegate {

    private var shader: Shader? = null
    private var style: IFilterStyle? = null
    private var pathEffect: PathEffect? = null
    /**
     * Starts from defaultBlendMode(). Only setStrokeCap writes it, and getFilterMode returns it.
     */
    private var filterMode: Int = defaultBlendMode()

    constructor() : this(newPaint())

    override fun setStyle(style: Int) {
        setStyle(paint, style)
    }

    override fun setShader(shader: Shader?) {
        this.shader = shader
        setShader(paint, shader)
    }

    override fun getAlpha(): Float = getAlpha(paint)

    override fun setAlphaFraction(alpha: Float) {
        setAlphaFraction(paint, alpha)
    }

    override fun getShader(): Shader? = shader

    override fun setPathEffect(effect: PathEffect?) {
        setPathEffect(paint, effect)
        pathEffect = effect
    }

    override fun setStyleSpec(style: IFilterStyle?) {
        this.style = style
        setColorFilter(paint, style)
    }

    override fun setStrokeCap(cap: Int) {
        // When isStrokeCapEqual reports that the stored value already matches, nothing is written,
        // which saves a setBlendMode call on the paint.
        if (!isStrokeCapEqual(this.filterMode, cap)) {
            this.filterMode = cap
            setBlendMode(paint, cap)
        }
    }

    override fun setStrokeJoin(join: Int) {
        setStrokeJoin(paint, join)
    }

    override fun getStyle(): Int = getStyle(paint)

    override fun setColor(color: Int) {
        setColor(paint, color)
    }

    override fun getStrokeWidth(): Float = getStrokeWidth(paint)

    override fun setStrokeWidth(width: Float) {
        setStrokeWidth(paint, width)
    }

    override fun getColorSpec(): IFilterStyle? = style
    override fun getStrokeMiter(): Float = getStrokeMiter(paint)
    override fun setStrokeMiter(miter: Float) {
        setStrokeMiter(paint, miter)
    }

    override fun getStrokeCap(): Int = getStrokeCap(paint)

    override fun getColor(): Int = getColor(paint)
    override fun getColorLong(): Long = getColorLong(paint)

    override fun setColorLong(color: Long) {
        setColorLong(paint, color)
    }

    override fun getPaint(): Paint = paint

    override fun getPathEffect(): PathEffect? = pathEffect

    override fun getFilterMode(): Int = filterMode

    override fun setFilterMode(mode: Int) {
        setFilterMode(paint, mode)
    }
}
