/*
 * Packs two floats' raw bits into one Long, with the first float in the high 32 bits and the
 * second in the low 32 bits.
 */
package unnamed

fun pack(packedValue1: Float, packedValue2: Float): Vi4 {
    val float1 = packedValue1
    val int1 = float1.toRawBits().toLong()
    val packedLong1 = int1 shl 32

    val float2 = packedValue2
    val int2 = float2.toRawBits()

    val uint2 = int2.toLong() and 0xFFFF_FFFF

    return Vi4(packedLong1 or uint2)
}
