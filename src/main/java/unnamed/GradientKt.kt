/*
 * Creates linear and radial gradient Shaders by handing positions, the color list, an optional
 * stop list and the tile mode to Oc unchanged.
 */
package unnamed

import android.graphics.Shader

fun linearGradient(
    start: Long,
    end: Long,
    colors: List<YL>,
    stops: List<Float>?,
    tileMode: Int
): Shader {
    return Oc.a(start, end, colors, stops, tileMode)
}

fun radialGradient(
    center: Long,
    radius: Float,
    colors: List<YL>,
    stops: List<Float>?,
    tileMode: Int
): Shader {
    return Oc.b(center, radius, colors, stops, tileMode)
}
