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
}
