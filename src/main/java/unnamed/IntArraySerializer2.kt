/*
 * Serializes IntArray on top of gJ2. e reports the array's size, k wraps the array in a wp1, and r
 * yields an empty array. u passes the first size elements to the encoder in index order.
 */
package unnamed

public object IntArraySerializer2 : gJ2<Int, IntArray, wp1>(xy.A(yp1.a)), ux1<IntArray> {
    override fun IntArray.e(): Int = size

    override fun IntArray.k(): wp1 = wp1(this)

    override fun r(): IntArray = IntArray(0)

    override fun h(decoder: J40, index: Int, builder: wp1, checkIndex: Boolean) {
        builder.e(decoder.j(descriptor, index))
    }

    override fun u(encoder: L40, content: IntArray, size: Int) {
        for (i in 0 until size)
            encoder.g(descriptor, i, content[i])
    }
}
