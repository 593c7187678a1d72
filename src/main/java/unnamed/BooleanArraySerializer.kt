/*
 * Serializes a BooleanArray element by element with the Boolean serializer's descriptor. Decoding
 * appends each element to a BooleanArrayBuilder.
 */
package unnamed

internal object BooleanArraySerializer :
    PrimitiveArraySerializer<Boolean, BooleanArray, BooleanArrayBuilder>(BooleanCompanion.serializer()),
    KSerializer<BooleanArray> {
    override fun collectionSize(content: BooleanArray): Int = content.size

    override fun empty(): BooleanArray = BooleanArray(0)

    /**
     * Elements are appended in the order they are decoded, and index is used only to read the
     * element.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: BooleanArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeBooleanElement(descriptor, index))
    }

    override fun toBuilder(content: BooleanArray): BooleanArrayBuilder {
        return BooleanArrayBuilder(content)
    }

    override fun writeContent(encoder: CompositeEncoder, content: BooleanArray, size: Int) {
        // Writes only the first size elements, at indices 0 up to size minus one.
        for (i in 0..<size)
        encoder.encodeBooleanElement(descriptor, i, content[i])
    }
}
