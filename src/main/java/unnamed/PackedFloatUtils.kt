/*
 * Linear interpolation into Dp, and packing two Float bit patterns into one Long.
 */
package unnamed

fun lerp(start: Float, stop: Float, fraction: Float): Dp =
    Dp(interpolate(start, stop, fraction))

// The first value goes into the high 32 bits, the second into the low 32 bits.
fun packSize(width: Float, height: Float): DpSize =
    DpSize((height.toRawBits().toLong() and 0xFFFFFFFFL) or (width.toRawBits().toLong() shl 32))

/**
 * Same layout as packSize. Masking the low half keeps a negative y's sign-extended bits from
 * overwriting x in the high half.
 */
fun packOffset(x: Float, y: Float): DpOffset =
    DpOffset((y.toRawBits().toLong() and 0xFFFFFFFFL) or (x.toRawBits().toLong() shl 32))
