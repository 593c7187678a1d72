/*
 * Keeps plus and minus one as half-float Short bits, plus a raw-bit Float.
 */
package unnamed

private val ONE: Short = 1.0f.toHalf()

private val MINUS_ONE: Short = (-1.0f).toHalf()

internal val HALF_VALUE: Float = Float.fromBits(0x3f00 shl 16)
