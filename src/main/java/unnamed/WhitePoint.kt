/*
 * A white point as xy chromaticity; the three-argument constructor divides x and y by x+y+z, and
 * toXyz returns XYZ scaled so Y is 1.
 */
package unnamed

data class WhitePoint(
    val x: Float,
    val y: Float,
) {
    constructor(
        x: Float,
        y: Float,
        z: Float,
    ) : this(
        ((x / (x + y + z))),
        ((y / (x + y + z))),
    )

    fun toXyz(): FloatArray = floatArrayOf(x / y, 1f, (1f - x - y) / y)
}
