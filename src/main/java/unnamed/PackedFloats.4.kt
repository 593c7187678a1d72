/*
 * Packs the raw bit patterns of two floats into one Long, with the first value in the high half.
 */
package unnamed

object PackedFloats {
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
