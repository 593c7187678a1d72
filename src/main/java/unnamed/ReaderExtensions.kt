/*
 * Extension functions for java.io readers: readText copies the whole reader into a StringWriter
 * through copyTo, and readLines collects lines through forEachLine. forEachLine wraps the reader
 * in a BufferedReader only when it is not one already, walks its line sequence, and then closes
 * the reader.
 */
package unnamed

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import kotlin.sequences.constrainOnce

/** Copies this reader to [out] in chunks, returning the number of copied characters. */
public fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of stream, which ends the loop; every other count is written out and
    // added to the total.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

/** Reads this reader line by line, invokes [action] for each line and closes the reader. */
public fun Reader.forEachLine(action: (String) -> Unit): Unit {
    val reader = if (this is BufferedReader) this else BufferedReader(this, DEFAULT_BUFFER_SIZE)
    // use closes the reader even when action throws, and constrainOnce lets the returned sequence
    // be iterated only once.
    reader.use { it.lineSequence().forEach(action) }
}

/** Returns a sequence of lines from this reader. */
public fun BufferedReader.lineSequence(): Sequence<String> = LineSequence(this).constrainOnce()

/** Reads the reader content as a list of lines. */
public fun Reader.readLines(): List<String> {
    val result = ArrayList<String>()
    forEachLine { result.add(it) }
    return result
}

/** Reads the reader content as a [String]. */
public fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
