/*
 * Serializes a ULongArray by writing each element as a signed Long through an inline element
 * encoder, then rebuilds the array from the decoded Longs. PrimitiveArraySerializer drives the
 * size, the element reads and the builder lifecycle. This object supplies only the conversion
 * between ULong and Long.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer
import kotlinx.serialization.internal.ULongArrayBuilder

@OptIn(ExperimentalUnsignedTypes::class)
internal object UnsignedLongArraySerializer : KSerializer<ULongArray>,
    PrimitiveArraySerializer<ULong, ULongArray, ULongArrayBuilder>(ULong.serializer()) {
    override fun ULongArray.collectionSize(): Int = size
    override fun empty(): ULongArray = ULongArray(0)
    override fun ULongArray.toBuilder(): ULongArrayBuilder = ULongArrayBuilder(this)
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: ULongArrayBuilder, checkIndex: Boolean) {
        // toULong reinterprets the bits, so a wire value of -1 decodes to ULong.MAX_VALUE.
        builder.append(decoder.decodeInlineElement(descriptor, index).decodeLong().toULong())
    }

    override fun writeContent(encoder: CompositeEncoder, content: ULongArray, size: Int) {
        for (i in 0 until size) {
            // toLong is the inverse reinterpretation, so values above Long.MAX_VALUE are written
            // as negative Longs and round-trip unchanged.
            encoder.encodeInlineElement(descriptor, i).encodeLong(content[i].toLong())
        }
    }
}
