/*
 * Describes a blur as plain values and builds the platform RenderEffect only when
 * createRenderEffect is called, which delegates to RenderEffects.instance.createBlur with the
 * optional input effect.
 */
package unnamed

import android.graphics.RenderEffect

/**
 * Render effect that blurs the contents, optionally on top of another render effect.
 */
public class BlurEffect(
    /**
     * Optional input render effect applied before blurring is applied.
     **/
    private val renderEffect: RenderEffectHolder?,
    /**
     * The radius of the blurring algorithm applied in the X axis.
     * */
    public val radiusX: Float,
    /**
     * The radius of the blurring algorithm applied in the Y axis.
     **/
    public val radiusY: Float,
    /** How pixels outside the original bounds are sampled.
     **/
    public val edgeTreatment: TileModeValue
) : RenderEffectHolder() {
    override fun createRenderEffect(): RenderEffect = RenderEffects.instance.createBlur(renderEffect, radiusX, radiusY, edgeTreatment)

    /**
     * Value equality over all four properties; the input effect is compared with its own equals,
     * and two null inputs match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurEffect) return false

        if (radiusX != other.radiusX) return false
        if (radiusY != other.radiusY) return false
        if (edgeTreatment != other.edgeTreatment) return false
        if (renderEffect != other.renderEffect) return false

        return true
    }

    /**
     * Combines the same four properties as equals with the usual 31 multiplier; a null input
     * effect contributes 0, since hashCode on a null receiver returns 0.
     */
    override fun hashCode(): Int {
        var result = renderEffect.hashCode()
        result = 31 * result + radiusX.hashCode()
        result = 31 * result + radiusY.hashCode()
        result = 31 * result + edgeTreatment.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlurEffect(" +
            "renderEffect=$renderEffect, " +
            "radiusX=$radiusX, " +
            "radiusY=$radiusY, " +
            "edgeTreatment=$edgeTreatment)"
    }
}
