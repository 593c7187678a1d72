/*
 * Splits one Long into 32-bit halves, so packing 5 and 7 yields highBits 5 and lowBits 7.
 */
package unnamed

@JvmInline
value class PackedLongPair(private val packed: Long) {
    val lowBits: Int get() = (packed and 0xFFFFFFFFL).toInt()
    val highBits: Int get() = (packed shr 32).toInt()
}
