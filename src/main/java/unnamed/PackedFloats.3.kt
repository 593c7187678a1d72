/*
 * Packs two floats into one Long: the raw bits of x fill the high 32 bits and those of y fill the
 * low 32 bits.
 */
package unnamed

/**
 * 2つのfloat値を1つの値にまとめてパックする
 *
 * @param x カプセル化前のX値
 * @param y カプセル化前のY値
 * @return 2つのfloat値をまとめた[PackedFloats]
 */
fun packFloats(x: Float, y: Float): PackedFloats {
    val high = x.toRawBits().toLong()
    val low = y.toRawBits().toLong()
    // The mask stops a negative y's sign-extended bits from overwriting x; for example,
    // packFloats(1f, 0f) gives 0x3F800000_00000000.
    return PackedFloats((low and 0xFFFFFFFFL) or (high shl 32))
}

val MaxFloat: Float = Float.MAX_VALUE
