/*
 * Decodes a collection by filling a Builder, either a fresh one or one made from an existing
 * collection, then building the result. The decoder chooses the path. Sequential formats give the
 * size up front and read everything in one call. Others yield element indices until DECODE_DONE.
 * Subclasses supply the builder operations and element reads.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

internal sealed class CollectionSerializer<Element, Collection, Builder> : KSerializer<Collection>{
    protected abstract fun Collection.collectionSize(): Int
    protected abstract fun Collection.collectionIterator(): Iterator<Element>
    protected abstract fun builderSize(builder: Builder): Int
    protected abstract fun Builder.setSize(size: Int)
    protected abstract fun newBuilder(): Builder
    protected abstract fun Builder.build(): Collection
    protected abstract fun Collection.toBuilder(): Builder

    protected abstract fun readElement(
        decoder: CompositeDecoder,
        index: Int,
        builder: Builder,
        checkIndex: Boolean = true
    )
    protected abstract fun readAll(decoder: CompositeDecoder, builder: Builder, startIndex: Int, size: Int)

    override fun deserialize(decoder: Decoder): Collection {
        return decodeInto(decoder, null)
    }

    /**
     * When collection is non-null, decoded elements are added after its existing ones instead of
     * replacing them.
     */
    fun decodeInto(decoder: Decoder, collection: Collection?): Collection {
        val builder = collection?.toBuilder() ?: newBuilder()
        val startIndex = builderSize(builder)   // all nested elements go after start index

        val compositeDecoder = decoder.beginStructure(descriptor)
        if (compositeDecoder.decodeSequentially()) {
            // readSize must run before readAll so the builder is sized before elements are read.
            readAll(compositeDecoder, builder, startIndex, readSize(compositeDecoder, builder))
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                // Offsetting by startIndex keeps decoded index 0 from overwriting the first
                // existing element when merging.
                readElement(compositeDecoder, startIndex + index, builder)
            }
        }
        // endStructure is called before build so the decoder closes the structure before the
        // builder is turned into the result.
        compositeDecoder.endStructure(descriptor)

        return builder.build()
    }

    private fun readSize(decoder: CompositeDecoder, builder: Builder): Int {
        val size = decoder.decodeCollectionSize(descriptor)
        builder.setSize(size)
        return size
    }
}
