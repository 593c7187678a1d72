/*
 * The TLV elements that follow one another in a byte array (a constructed TLV's value), in order.
 */
package unnamed

class ByteChunkIterator(private var rest: ByteArray) : Iterator<TlvParser> {
    override fun hasNext(): Boolean = rest.isNotEmpty()

    override fun next(): TlvParser {
        if (!hasNext()) throw NoSuchElementException()
        return TlvParser(rest).also { rest = it.getRemaining() }
    }
}
