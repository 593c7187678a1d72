/*
 * Accumulates JSON text in a char array borrowed from CharArrayPool and grows it as needed.
 * toString copies out the chars written so far, and release hands the array back to the pool,
 * after which the writer must not be used. Strings are quoted and escaped using the
 * JsonEscapeUtils tables, while names, chars and longs are appended verbatim.
 */
package unnamed

internal class JsonStringWriter : TextWriter {
    private var buffer = CharArrayPool.instance.take()
    private var position: Int = 0

    override fun writeString(text: String) {
        ensureCapacity(text.length + 2)

        val buffer = buffer
        val textLength = text.length
        var position = this.position

        buffer[position++] = '"'
        text.toCharArray(buffer, destinationOffset = position, startIndex = 0, endIndex = text.length)
        position += textLength

        // The text is copied first and the copy is scanned. On the first char flagged for
        // escaping, writeEscaped resumes from that char's index in text, overwrites the buffer
        // from position i onward, and also writes the closing quote.
        for (i in position - textLength..<position) {
            val ch = buffer[i]
            if (ch.code < JsonEscapeUtils.escapeFlags.size && JsonEscapeUtils.escapeFlags[ch.code].toInt() != 0) {
                writeEscaped(i - (position - textLength), i, text)
                return
            }
        }

        buffer[position++] = '"'
        this.position = position
    }

    private fun writeEscaped(index: Int, currentPosition: Int, text: String) {
        var position = currentPosition
        val textLength = text.length

        for (i in index..<textLength) {
            position = reserve(position, 2)

            val ch = text[i]
            if (ch.code < JsonEscapeUtils.escapeFlags.size) {
                // Flag 0 copies the char as is. Flag 1 substitutes the escapeStrings entry. Any
                // other value is written as a backslash followed by that value as a char. Chars
                // beyond the table are copied unchanged.
                val escapeCode: Int = JsonEscapeUtils.escapeFlags[ch.code].toInt()
                if (escapeCode == 0) {
                    buffer[position++] = ch
                } else if (escapeCode == 1) {
                    val escapedChar: String = JsonEscapeUtils.escapeStrings[ch.code]!!

                    // Ensure enough size for escaped chars.
                    position = reserve(position, escapedChar.length)

                    escapedChar.toCharArray(
                        destination = buffer,
                        destinationOffset = position,
                        startIndex = 0,
                        endIndex = escapedChar.length
                    )

                    position += escapedChar.length
                    this.position = position
                } else {
                    buffer[position] = '\\' // Add '\' character for escape existing.
                    buffer[position + 1] = escapeCode.toChar()
                    position += 2
                    this.position = position
                }
            } else {
                buffer[position++] = ch
            }
        }

        position = reserve(position, 1)

        // Add character '"' last of string.
        buffer[position++] = '"'
        this.position = position
    }

    override fun writeName(text: String) {
        val length = text.length
        // Writes no quotes, and an empty name writes nothing.
        if (length == 0) return

        ensureCapacity(length)

        val position = position
        text.toCharArray(
            destination = buffer,
            destinationOffset = position,
            startIndex = 0,
            endIndex = text.length,
        )
        this.position += length
    }

    override fun writeChar(c: Char) {
        ensureCapacity(1)
        buffer[position++] = c
    }

    override fun writeLong(l: Long) {
        writeName(l.toString())
    }

    private fun ensureCapacity(count: Int) {
        reserve(position, count)
    }

    /**
     * Grows the buffer when it is not strictly larger than position + count. The new size is
     * max(minSize, 2 * position), and the old contents are copied over; for example, size 16,
     * position 10 and count 8 give 20. Returns position unchanged.
     */
    private fun reserve(position: Int, count: Int): Int {
        val minSize = position + count
        if (buffer.size <= minSize) {
            val resultBuffer = CharArray(minSize.coerceAtLeast(position * 2))
            System.arraycopy(buffer, 0, resultBuffer, 0, buffer.size)
            buffer = resultBuffer
        }
        return position
    }

    fun release() {
        CharArrayPool.instance.recycle(buffer)
    }

    override fun toString(): String {
        return String(buffer, 0, position)
    }
}
