/*
 * Deletes a given number of code points before the selection start and after the selection end,
 * turning each count into UTF-16 units by checking neighbouring characters for surrogate pairs.
 */
package unnamed

public data class DeleteSurroundingTextInCodePointsCommand(
	private val lengthBeforeCursor: Int,
	private val lengthAfterCursor: Int,
) : EditCommand {
	/**
	 * Negative lengths fail at construction with IllegalArgumentException.
	 */
	init {
		require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
			"Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, " +
					"were $lengthBeforeCursor and $lengthAfterCursor respectively."
		}
	}

	override fun applyTo(buffer: TextEditBuffer) {
		// count characters, convert to UTF-16 units
		var beforeCursor = 0

		// Walks backward from the selection start; once fewer than two units remain, it takes
		// everything back to the buffer start and later iterations keep that value. For example,
		// with selectionStart 5, an emoji in units 3 and 4 and length 1, beforeCursor becomes 2.
		repeat(lengthBeforeCursor) {
			if (buffer.selectionStart <= beforeCursor + 1) {
				beforeCursor = buffer.selectionStart
				return@repeat
			}
			if (isSurrogatePair(
					buffer[buffer.selectionStart - 1 - beforeCursor - 1],
					buffer[buffer.selectionStart - 1 - beforeCursor]
				)
			) {
				beforeCursor += 2
			} else {
				++beforeCursor
			}
		}

		var afterCursor = 0
		repeat(lengthAfterCursor) {
			// Walks forward from the selection end and clamps to the buffer end once fewer than
			// two units remain.
			if (buffer.selectionEnd + 1 + afterCursor >= buffer.length) {
				afterCursor = buffer.length - buffer.selectionEnd
				return@repeat
			}
			if (isSurrogatePair(
					buffer[buffer.selectionEnd + afterCursor],
					buffer[buffer.selectionEnd + 1 + afterCursor]
				)
			) {
				afterCursor += 2
			} else {
				++afterCursor
			}
		}
		// Note that you should do the delete ahead first since the deletion may change offset
		// of the region.
		buffer.delete(
			buffer.selectionEnd,
			buffer.selectionEnd + afterCursor
		)
		buffer.delete(
			buffer.selectionStart - beforeCursor,
			buffer.selectionStart
		)
	}
}
