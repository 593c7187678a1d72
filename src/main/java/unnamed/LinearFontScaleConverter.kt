/*
 * Scales values by a fixed font scale, dividing going forward and multiplying going back. With
 * fontScale 2, forward maps 24 to 12 and backward maps 12 back to 24.
 */
package unnamed

internal class LinearFontScaleConverter(
    private val fontScale: Float
) : FloatConverter {

    override fun convertForward(value: Float): Float = value / fontScale

    override fun convertBackward(value: Float): Float = value * fontScale

    override fun equals(other: Any?): Boolean =
        this === other || other is LinearFontScaleConverter && fontScale.compareTo(other.fontScale) == 0

    override fun hashCode(): Int = fontScale.hashCode()

    override fun toString(): String = "LinearFontScaleConverter(fontScale=$fontScale)"
}
