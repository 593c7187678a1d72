package unnamed

@Immutable
@JvmInline
value class TextUnit internal constructor(internal val packedValue: Long) {

  /**
   * Extracts just the type bits of the [TextUnit]. After masking, this results in:
   * 0x 0000 00ff 0000 0000
   */
  internal val rawType: Long
    get() = packedValue and 0xFF00000000L

  /**
   * The [TextUnit2] looked up from the type bits of the [TextUnit].
   */
  val type: TextUnit2
    get() = units[(rawType ushr 32).toInt()]

  /**
   * Returns just the value bits of the [TextUnit].  After masking, this results in:
   * 0x 0000 0000 ffff ffff
   */
  val value: Float
    get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

  override fun toString(): String {
    val type = this.type

    return when {
      type == TextUnit2.unspecified -> "Unspecified"
      type == TextUnit2.sp -> "${value}"
      type == TextUnit2.em -> "${value}"
      else -> "Invalid"
    }
  }

  companion object {

    /**
     * Lookup table for [TextUnit2]
     */
    private val units: Array<TextUnit2> = arrayOf(TextUnit2.unspecified, TextUnit2.sp, TextUnit2.em)

    /**
     * The TextUnit with value of [Float.NaN] and type [TextUnit2.unspecified].
     */
    val Unspecified: TextUnit = pack(0L, Float.NaN)
  }
}
