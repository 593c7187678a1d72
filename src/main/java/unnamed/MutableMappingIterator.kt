/*
 * Maps a mutable iterator's elements and passes removal through to the source.
 */
package unnamed

/**
 * [MappingIterator] whose [remove] removes from the source iterator.
 */
class MutableMappingIterator<Src, Dest>(
    private val src: MutableIterator<Src>,
    src2Dest: (Src) -> Dest,
) : MappingIterator<Src, Dest>(src, src2Dest), MutableIterator<Dest> {
    override fun remove() {
        // Removes the source element behind the last mapped value.
        src.remove()
    }
}
