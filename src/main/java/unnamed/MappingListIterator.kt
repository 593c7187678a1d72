/*
 * Adds backward traversal on top of MappingIterator, which gets the same src, so forward and
 * backward moves share one cursor. Index queries go straight to src, and each element is mapped
 * only when it is reached.
 */
package unnamed

/**
 * Maps the elements of a [ListIterator] on demand. The operation is "lazy": it does not consume all of
 * the original [ListIterator] upon creation.
 */
open class MappingListIterator<Src, Dest>(
    private val src: ListIterator<Src>,
    private val src2Dest: (Src) -> Dest,
) : MappingIterator<Src, Dest>(
    src,
    src2Dest,
), ListIterator<Dest> {

    override fun nextIndex(): Int {
        return src.nextIndex()
    }

    override fun hasPrevious(): Boolean {
        return src.hasPrevious()
    }

    override fun previousIndex(): Int {
        return src.previousIndex()
    }

    override fun previous(): Dest {
        return src2Dest(src.previous())
    }

}
