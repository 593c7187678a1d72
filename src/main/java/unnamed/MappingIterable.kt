package unnamed

/**
 * Each call to iterator takes a fresh iterator over src and maps its elements through src2Dest, so
 * no mapped results are kept between iterations.
 */
public open class MappingIterable<Src: Any?, Dest: Any?>(private val src: Iterable<Src>, private val src2Dest: (Src) -> Dest): Iterable<Dest> {
    override fun iterator(): Iterator<Dest> {
        return src.iterator().mapped(src2Dest)
    }
}
