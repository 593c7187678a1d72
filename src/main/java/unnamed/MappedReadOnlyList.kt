/*
 * Presents a source list as a read-only list whose elements are converted on each access rather
 * than stored.
 */
package unnamed

open class MappedReadOnlyList<Src, Dest>(
    src: List<Src>,
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
) : MappedCollection<Src, Dest>(src, src2Dest, dest2Src), List<Dest> {
    private val source: List<Src> = src
    private val toDestination = src2Dest
    private val toSource = dest2Src

    override fun get(index: Int): Dest {
        return toDestination(source[index])
    }

    /**
     * Searches by converting the argument back to a source element, so lookups depend on dest2Src
     * reversing src2Dest.
     */
    override fun indexOf(o: Dest): Int {
        return source.indexOf(toSource(o))
    }

    override fun lastIndexOf(o: Dest): Int {
        return source.lastIndexOf(toSource(o))
    }

    override fun listIterator(): ListIterator<Dest> = MappingListIterator(source.listIterator(), toDestination)

    override fun listIterator(index: Int): ListIterator<Dest> = MappingListIterator(source.listIterator(index), toDestination)

    override fun subList(fromIndex: Int, toIndex: Int): List<Dest> {
        return MappedReadOnlyList(source.subList(fromIndex, toIndex), toDestination, toSource)
    }
}
