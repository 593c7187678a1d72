/*
 * Returns the hint for a null value, an empty list, or a value that is absent; otherwise returns
 * the value's position, checking the hint slot first.
 *
 * Merged in from ListUtils.2.kt:
 * Returns a new list with two elements exchanged; the receiver is untouched.
 */
package unnamed

public fun IndexedList.indexOfHint(value: Any?, hint: Int): Int {
  if (value == null || size == 0) return hint
  if (hint < size && value == this[hint]) return hint
  val index = indexOf(value)
  if (index != -1) return index
  return hint
}

/**
 * リストの要素を入れ替える
 *
 * @param indexA 入れ替え対象の要素のindex
 * @param indexB 入れ替え対象の要素のindex
 */
fun <T> List<T>.swap(indexA: Int, indexB: Int): List<T> = toMutableList().apply {
    // Reads use the original list, so overwriting indexA first is harmless.
    this[indexA] = this@swap[indexB]
    this[indexB] = this@swap[indexA]
}
