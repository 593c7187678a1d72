/*
 * Wraps an iterator so each element is converted only when read.
 */
package unnamed

open class MappingIterator<Src, Dest>(
    private val src: Iterator<Src>,
    private val src2Dest: (Src) -> Dest
) : Iterator<Dest> {
    override fun hasNext() = src.hasNext()
    override fun next() = src2Dest(src.next())
}
