/*
 * Writes pass through dest2Src into src and reads pass through src2Dest, so the view stores
 * nothing itself and every change lands in src.
 */
package unnamed

/** Mutable view of [src] whose elements are converted on the fly in both directions. */
open class MappedMutableCollection<Src, Dest>(
    private val src: MutableCollection<Src>,
    private val src2Dest: (Src) -> Dest,
    private val dest2Src: (Dest) -> Src,
) : MappedCollection<Src, Dest>(src, src2Dest, dest2Src), MutableCollection<Dest> {

    override fun add(element: Dest): Boolean = src.add(dest2Src(element))

    /**
     * The bulk operations wrap elements with the mappings swapped, so src only ever sees Src
     * values.
     */
    override fun addAll(elements: Collection<Dest>): Boolean =
        src.addAll(mappedCollection(elements, dest2Src, src2Dest))

    override fun clear() {
        src.clear()
    }

    /**
     * Removing through this iterator removes from src.
     */
    override fun iterator(): MutableIterator<Dest> = mappedIterator(src.iterator(), src2Dest)

    /**
     * The removal finds an element only if dest2Src yields a value equal to the one stored in src.
     */
    override fun remove(element: Dest): Boolean = src.remove(dest2Src(element))

    override fun removeAll(elements: Collection<Dest>): Boolean =
        src.removeAll(mappedCollection(elements, dest2Src, src2Dest))

    override fun retainAll(elements: Collection<Dest>): Boolean =
        src.retainAll(mappedCollection(elements, dest2Src, src2Dest))
}
