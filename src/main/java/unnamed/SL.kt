/*
 * Abstract serializer for list-like collections whose elements all use one elementSerializer.
 * Decoding reads one index at a time through h, which passes each decoded value to the subclass's
 * n. Serialization takes the size from e, opens a composite of that size, writes each element from
 * the iterator given by d, then ends the composite.
 */
package unnamed

public sealed class SL<Element, Collection: Any?, Builder>(
    private val elementSerializer: ux1<Element>
) : u0<Element, Collection, Builder>() {

    abstract override val descriptor: Vv3

    final override fun g(decoder: J40, builder: Builder, startIndex: Int, size: Int) {
        // Bulk reading needs the count up front; a negative size means it is unknown and raises
        // IllegalArgumentException.
        require(size >= 0) { "Size must be known in advance when using READ_ALL" }
        for (index in 0 until size)
            // With startIndex 3 and size 2, elements are decoded into indices 3 and 4.
            h(decoder, startIndex + index, builder, checkIndex = false)
    }

    override fun h(decoder: J40, index: Int, builder: Builder, checkIndex: Boolean) {
        n(builder, index, J40.a.c(decoder, descriptor, index, elementSerializer, null, 8, null) as Element)
    }

    protected abstract fun n(builder: Builder, index: Int, element: Element)

    override fun serialize(encoder: WC0, value: Collection) {
        val size = e(value)
        val descriptor = this.descriptor
        val datacomposite = encoder.r(descriptor, size)
        val iterator = d(value)
        for (index in 0 until size)
            datacomposite.q(this.descriptor, index, elementSerializer, iterator.next())
        datacomposite.b(descriptor)
    }
}
