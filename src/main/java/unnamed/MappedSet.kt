/*
 * Presents a MutableSet of Src as a MutableSet of Dest without copying. Each element is converted
 * on the fly with src2Dest or dest2Src, and every write lands in src. The two functions must be
 * inverses, or membership seen through this view disagrees with src.
 */
package unnamed

open class MappedSet<Src, Dest>(
        private val src: MutableSet<Src>,
        private val src2Dest: (Src) -> Dest,
        private val dest2Src: (Dest) -> Src
    ) : MappedCollection<Src, Dest>(src, src2Dest, dest2Src), MutableSet<Dest> {

    override fun add(element: Dest): Boolean {
        return src.add(dest2Src(element));
    }

    override fun addAll(elements: Collection<Dest>): Boolean {
        // Bulk operations convert the argument collection with mapKReadOnly and both functions,
        // then delegate to src's own bulk method.
        return src.addAll(elements.mapKReadOnly(dest2Src, src2Dest))
    }

    override fun clear(): Unit = src.clear()

    /**
     * Reads go through src's iterator, converting each element with src2Dest.
     */
    override fun iterator(): MutableIterator<Dest> =
            src.iterator().mapIt(src2Dest)

    override fun remove(element: Dest): Boolean {
        return src.remove(dest2Src(element))
    }

    override fun removeAll(elements: Collection<Dest>): Boolean {
        return src.removeAll(elements.mapKReadOnly(dest2Src, src2Dest))
    }

    override fun retainAll(elements: Collection<Dest>): Boolean {
        return src.retainAll(elements.mapKReadOnly(dest2Src, src2Dest))
    }

}
