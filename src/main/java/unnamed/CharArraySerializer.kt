/*
 * Encodes a CharArray by writing each char at its index up to the given size; decoding appends
 * each value read at an index to a VG builder.
 */
package unnamed

object CharArraySerializer : gJ2<Char, CharArray, VG>(xy.x(ZG.a)), ux1<CharArray> {
    override fun CharArray.e(): Int = size

    override fun r() = CharArray(0)

    override fun h(
        decoder: J40,
        index: Int,
        builder: VG,
        checkIndex: Boolean
    ) {
        builder.e(decoder.G(descriptor, index))
    }

    override fun CharArray.k(): VG = VG(this)

    override fun u(encoder: L40, content: CharArray, size: Int) {
        for (i in 0 until size) encoder.z(descriptor, i, content[i])
    }
}
