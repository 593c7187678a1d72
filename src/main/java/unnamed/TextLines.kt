/*
 * Finds line bounds in a character sequence, splitting only at '\n'.
 */
package unnamed

/*
 * Lines are delimited by '\n' only.
 */

fun findLineEnd(sequence: CharSequence, startIndex: Int): Int {
  // Returns the first '\n' at or after startIndex, or the length; for "ab\ncd" from 1 this is 2.
  for (i in startIndex until sequence.length) {
    if (sequence[i] == '\n') return i
  }
  return sequence.length
}

fun findLineStart(sequence: CharSequence, startIndex: Int): Int {
  // Looks one character behind i, so the start is just past the previous '\n'; "ab\ncd" from 4
  // gives 3.
  for (i in startIndex downTo 1) {
    if (sequence[i - 1] == '\n') return i
  }
  return 0
}

// Returns the start and end of the line containing the index, packed into a single range value.
fun lineRange(sequence: CharSequence, startIndex: Int): Long {
  return TextRanges.packRange(findLineStart(sequence, startIndex), findLineEnd(sequence, startIndex))
}
