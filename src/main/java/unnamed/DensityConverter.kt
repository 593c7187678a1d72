/*
 * Converts between pixels and sp-typed values using density2, and switches to a ZoomConverter when
 * the scale is nonlinear.
 */
package unnamed

interface DensityConverter {
    val density2: Float
    fun toSp(px: Float): Long {
        return if (!ZoomConverterFactory.isNonLinear(density2)) {
            UnitMath.toTextUnit(px / density2)
        } else {
            val zoomConverter: ZoomConverter? = ZoomConverterFactory.forScale(density2)
            // If no converter exists for this scale, this falls back to linear division; for
            // example, 30 px at density 2 gives 15.
            UnitMath.toTextUnit(zoomConverter?.convertForward(px) ?: (px / density2))
        }
    }

    fun toPx(sp: Long): Float {
        // Values of any other unit type fail here, before any conversion.
        if (sp.type != TextUnit2.sp) {
            failPrecondition("Only Sp can convert to Px")
        }
        return if (!ZoomConverterFactory.isNonLinear(density2)) {
            DpUnits.of(sp.value * density2)
        } else {
            val zoomConverter: ZoomConverter? = ZoomConverterFactory.forScale(density2)
            val densityScale = sp.value
            DpUnits.of(zoomConverter?.convertBackward(densityScale) ?: (densityScale * density2))
        }
    }
}
