/*
 * Packs the raw bits of two floats into one Long and multiplies packed pairs part by part, and the
 * second helper swaps its argument order.
 */
package unnamed

// x goes into the high 32 bits, y into the low 32 bits
fun packFloats(x: Float, y: Float): Long {
    return PackedPair.create((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L))
}

fun multiplyPacked(packed: Long, scale: Long): Long {
    return packedPairOf(PackedPairParts.first(packed) * PackedPair.first(scale), PackedPairParts.second(packed) * PackedPair.second(scale))
}

fun multiplyPackedSwapped(packedLeft: Long, packedRight: Long): Long {
    return multiplyPacked(packedRight, packedLeft)
}
