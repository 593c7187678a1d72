/*
 * Wraps a BufferedReader as a lazy Sequence of lines, reading each line only when the iterator
 * asks for it.
 */
package unnamed

import java.io.BufferedReader
import java.util.NoSuchElementException
import kotlin.sequences.Sequence

/**
 * A [Sequence] of the lines read from [reader].
 */
internal class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    public override fun iterator(): Iterator<String> {
        // Every iterator shares the one reader, so a second iteration continues where the first
        // stopped instead of restarting.
        class LineIterator : Iterator<String> {
            private var nextLine: String? = null
            private var done = false

            override fun hasNext(): Boolean {
                // Caching the line keeps repeated hasNext calls from consuming lines, and done
                // stops reads after end of stream.
                if (nextLine == null && !done) {
                    nextLine = reader.readLine()
                    if (nextLine == null) done = true
                }
                return nextLine != null
            }

            override fun next(): String {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextLine
                nextLine = null
                return answer!!
            }
        }

        return LineIterator()
    }
}
