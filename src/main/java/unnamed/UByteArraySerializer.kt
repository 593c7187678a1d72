/*
 * Serializes a UByteArray as a sequence of plain bytes, turning each element into its signed form
 * and back, so formats that only handle bytes can carry it.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.UByteArrayBuilder

/**
 * UByteArray serializer delegating to an array of unsigned bytes.
 */
@OptIn(ExperimentalUnsignedTypes::class)
public object UByteArraySerializer : PrimitiveArraySerializer<UByte, UByteArray, UByteArrayBuilder>(
    UByte.serializer(),
), KSerializer<UByteArray> {
    override fun UByteArray.collectionSize(): Int = size
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: UByteArrayBuilder, checkIndex: Boolean) {
        // The signed byte is reinterpreted bit for bit, so a decoded -1 becomes 255u.
        val element = decoder.decodeInlineElement(descriptor, index).decodeByte().toUByte()

        builder.append(element)
    }

    override fun UByteArray.toBuilder(): UByteArrayBuilder = UByteArrayBuilder(this)

    override fun empty(): UByteArray = UByteArray(0)
    override fun writeContent(encoder: CompositeEncoder, content: UByteArray, size: Int) {
        for (index in 0 until size) {
            // This is the reverse mapping: 255u is written as -1 and comes back as 255u.
            encoder.encodeInlineElement(descriptor, index).encodeByte(content[index].toByte())
        }
    }
}
