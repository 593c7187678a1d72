/*
 * Returns the hint for a null value, an empty list, or a value that is absent; otherwise returns
 * the value's position, checking the hint slot first.
 */
package unnamed

public fun IndexedList.indexOfHint(value: Any?, hint: Int): Int {
  if (value == null || size == 0) return hint
  if (hint < size && value == this[hint]) return hint
  val index = indexOf(value)
  if (index != -1) return index
  return hint
}
