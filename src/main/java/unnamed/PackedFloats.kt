/*
 * A packed 64-bit Long that holds two single precision Floats.
 *
 * Merged in from PackedFloats.3.kt:
 * Packs two floats into one Long: the raw bits of x fill the high 32 bits and those of y fill the
 * low 32 bits.
 *
 * Merged in from PackedFloats.4.kt (the companion object):
 * Packs the raw bit patterns of two floats into one Long, with the first value in the high half.
 */
package unnamed

/**
 * A packed 64-bit [Long], which holds 2 single precision [Float]s.
 */
@Immutable
@JvmInline
internal value class PackedFloats(val rawValue: Long) {

  /**
   * Returns the high [Float] value that is stored inside the packed [rawValue].
   */
  val high: Float
    get() = Float.fromBits((rawValue shr 32).toInt())

  /**
   * Returns the low [Float] value that is stored inside the packed [rawValue].
   */
  val low: Float
    get() = Float.fromBits((rawValue and 0xFFFFFFFFL).toInt())

  companion object {
    /**
     * Packs two float values into a [Long], the first one in the high 32 bits.
     */
    @JvmStatic
    fun packFloats(val1: Float, val2: Float = val1): Long {
        val v1 = val1.toRawBits().toLong()
        // The mask stops a negative float's sign extension from overwriting the high half.
        val v2 = val2.toRawBits().toLong()
        return x90.b((v1 shl 32) or (v2 and 0xFFFFFFFFL))
    }
  }
}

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
