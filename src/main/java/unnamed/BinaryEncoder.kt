/*
 * Turns an input into bytes through a one-field descriptor labelled "Text". The value from
 * input.a() is written under that field only when it is non-null, k() runs after that, and
 * serializer.g() supplies the returned array.
 */
package unnamed

object BinaryEncoder {
    fun encode(context: LF0, input: Bp0): ByteArray {
        return encodeWith(context, input)
    }

    private fun encodeWith(
        context: LF0,
        input: Bp0
    ): ByteArray {
        val serializer = Dw1()

        val textField = lj3(gw3.h, Bw1("Text"))
        val descriptor = vj3.a().apply {
            b(textField)
        }.a()

        serializer.i(descriptor).apply {
            val value = input.a()
            if (value != null) {
                l(textField, value)
            }
            k()
        }

        return serializer.g()
    }
}
