/*
 * Edit command that deletes up to the given counts of characters before the selection start and
 * after the selection end, leaving the selected text in place. The after-cursor range is deleted
 * first, so the selection start is still valid for the before-cursor deletion. equals and hashCode
 * compare both lengths.
 */
package unnamed

internal class DeleteSurroundingTextCommand(
    private val lengthBeforeCursor: Int,
    private val lengthAfterCursor: Int,
) : EditCommand {
    init {
        // Negative lengths are rejected at construction with IllegalArgumentException.
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor" +
                    " to be non-negative, were " +
                    "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun applyTo(editor: EditingBuffer) {
        // Falls back to the buffer length if the addition overflows.
        var end = editor.selectionEnd
        // The sum overflowed only when its sign differs from both end and lengthAfterCursor. For
        // example, end 5 and lengthAfterCursor 3 give 8, which the next step clamps to the buffer
        // length.
        end = if ((end xor (end + lengthAfterCursor)) and ((end + lengthAfterCursor) xor lengthAfterCursor) < 0) {
            editor.length
        } else {
            end + lengthAfterCursor
        }
        // Clamping means that asking for more than remains just deletes to the end of the buffer.
        editor.delete(editor.selectionEnd, minOf(end, editor.length))

        // Falls back to 0 if the subtraction overflows.
        var start = editor.selectionStart
        // The subtraction overflows only when start and lengthBeforeCursor differ in sign and the
        // result's sign differs from start.
        start = if ((start xor (start - lengthBeforeCursor)) and (start xor lengthBeforeCursor) < 0) {
            0
        } else {
            start - lengthBeforeCursor
        }

        // For example, start 2 and lengthBeforeCursor 5 give -3, which clamps to 0, so only the
        // two characters before the cursor are removed.
        val deleteStart = maxOf(0, start)
        val deleteEnd = editor.selectionStart
        editor.delete(deleteStart, deleteEnd)
    }

    override fun toString(): String = "DeleteSurroundingTextCommand(" +
            "lengthBeforeCursor=$lengthBeforeCursor, " +
            "lengthAfterCursor=$lengthAfterCursor)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DeleteSurroundingTextCommand) {
            return false
        }

        if (lengthBeforeCursor != other.lengthBeforeCursor ||
            lengthAfterCursor != other.lengthAfterCursor
        ) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Combines both lengths with multiplier 31; for example, (1, 2) hashes to 33.
        var result = lengthBeforeCursor
        result = 31 * result + lengthAfterCursor
        return result
    }
}
