/*
 * Holds editable text in a char array with a movable gap. replace grows the array if the gap is
 * too small, then moves the gap over the target range, then writes the new text at the start of
 * the gap. Reads map text indices past the gap by skipping it. Index arguments are positions in
 * the text, not in the array.
 */
package unnamed

/**
 * We maintain gap buffer invariants:
 * - when gap start equals gap end, the buffer is full and we must allocate a new buffer
 * - gap end minus gap start gives the size of the gap
 * - gap start points to the location for the next text insertion
 * - gap end points to the location after the gap from where text needs to be copied when gap start
 * moves
 * - Buffer is always big enough to fit text.length + gap length <= buffer.length
 */
internal class GapBuffer(
    initialBuffer: CharArray,
    private var gapStart: Int,
    private var gapEnd: Int
) {
    /**
     * Replaced by a larger array when the gap cannot hold an edit.
     */
    private var buffer: CharArray = initialBuffer

    /**
     * Kept equal to buffer.size. Updated together with buffer in ensureCapacity.
     */
    private var capacity = buffer.size

    /**
     * Gives the length of the text held in the buffer
     */
    public fun length(): Int = capacity - gapLength()

    /**
     * Length of the gap
     */
    private fun gapLength() = gapEnd - gapStart


    /**
     * Returns the char at index.
     * The gap contains skipped bits so we need to get the proper index
     */
    operator fun get(index: Int): Char {
        // Example: with capacity 10, gapStart 3 and gapEnd 6, index 4 reads buffer[4 - 3 + 6] =
        // buffer[7].
        return if (index < gapStart) {
            buffer[index]
        } else {
            buffer[index - gapStart + gapEnd]
        }
    }

    /**
     * Adds text to the StringBuilder object
     * @param stringBuilder Build that is being appended to
     */
    fun appendTo(stringBuilder: StringBuilder) {
        stringBuilder.append(buffer, 0, gapStart)
        // The suffix runs from gapEnd to the end of the array, skipping the gap.
        stringBuilder.append(buffer, gapEnd, capacity - gapEnd)
    }

    /**
     * Ensures maintenance of gap buffer invariants. Should be called any time text is replaced
     * or inserted. May allocate a new buffer and copy from the old buffer
     */
    private fun ensureCapacity(length: Int) {
        // length is the net growth of an edit. A deletion or a same-length replacement gives zero
        // or less and returns here.
        if (length <= gapLength()) {
            return
        }

        val textSize = length - gapLength()
        var newCapacity = capacity


        // Doubles until the added room covers the shortfall. Example: capacity 8, gap 2 and length
        // 5 give textSize 3, and one doubling to 16 adds 8.
        do {
            newCapacity *= 2
        } while (newCapacity - capacity < textSize)

        // allocate the new buffer
        val newBuffer = CharArray(newCapacity)
        // copy the prefix
        buffer.copyInto(newBuffer, 0, 0, gapStart)
        // The suffix goes at the end of the new array, so all added room joins the gap. Example:
        // capacity 8 to 16 with gapEnd 6 moves 2 chars to index 14.
        val suffixStart = newCapacity - (capacity - gapEnd)

        // copy the suffix
        buffer.copyInto(newBuffer, suffixStart, gapEnd, gapEnd + (capacity - gapEnd))

        buffer = newBuffer
        capacity = newCapacity
        gapEnd = suffixStart
    }

    /**
     * Moves the gap so that it covers the text range [newGapStart, newGapEnd), copying
     * characters across the gap where needed
     */
    private fun moveGap(newGapStart: Int, newGapEnd: Int) {
        // The range lies before the gap. Example: gap [5,8), range [1,3): chars 3..5 move to 6..8,
        // and the gap becomes [1,6), which absorbs the replaced text.
        if (newGapStart < gapStart && newGapEnd <= gapStart) {
            val amountToMove = gapStart - newGapEnd
            buffer.copyInto(buffer, gapEnd - amountToMove, newGapEnd, newGapEnd + amountToMove)
            gapStart = newGapStart
            gapEnd -= amountToMove
        } else if (newGapStart < gapStart && newGapEnd >= gapStart) {
            // gapEnd must be set first, because gapLength() still needs the old gapStart. A text
            // index at or past the gap maps to that index plus the gap length.
            gapEnd = newGapEnd + gapLength()
            gapStart = newGapStart
        } else {
            // The range starts at or after the gap. Example: gap [2,4), range [3,5): the locations
            // are 5 and 7, buffer[4] moves to 2, and the gap becomes [3,7).
            val newGapStartLocation = newGapStart + gapLength()
            val newGapEndLocation = newGapEnd + gapLength()

            buffer.copyInto(
                buffer,
                gapStart,
                gapEnd,
                newGapStartLocation
            )

            gapStart += (newGapStartLocation - gapEnd)
            gapEnd = newGapEndLocation
        }
    }

    /**
     * Replaces the range [start, end) with text.
     */
    fun replace(start: Int, end: Int, text: String) {
        // ensure capacity for new text
        ensureCapacity(text.length - (end - start))

        // This runs after ensureCapacity, because growing the array moves gapEnd and the gap must
        // be moved from its new position.
        moveGap(start, end)

        // copy text
        text.toCharArray(buffer, gapStart)

        // move the gap start past the inserted text
        gapStart += text.length
    }

    /**
     * Builds the text without the gap contents.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder()
        appendTo(stringBuilder)

        return stringBuilder.toString()
    }
}
