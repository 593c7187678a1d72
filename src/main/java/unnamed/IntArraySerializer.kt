/*
 * Serializes unsigned int arrays by writing each element as an inline signed Int and reading it
 * back, converting with toInt and toUInt so values above Int.MAX_VALUE round-trip.
 */
package unnamed

/**
 * Serializer for [UIntArray] class.
 */
@OptIn(ExperimentalUnsignedTypes::class)
object IntArraySerializer : PrimitiveArraySerializer<UInt, UIntArray, IntArrayBuffer>(UInt.serializer()),
    KSerializer<UIntArray> {
    override fun UIntArray.collectionSize(): Int = size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: IntArrayBuffer, checkIndex: Boolean) {
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeInt().toUInt())
    }

    override fun UIntArray.toBuilder(): IntArrayBuffer  = IntArrayBuffer(this)

    override fun empty(): UIntArray = UIntArray(0)

    override fun writeContent(encoder: CompositeEncoder, content: UIntArray, size: Int) {
        for (i in 0 until size) {
            // Only the first size elements are written; for example, 4294967295u is encoded as -1.
            encoder.encodeInlineElement(descriptor, i).encodeInt(content.get(i).toInt())
        }
    }
}
