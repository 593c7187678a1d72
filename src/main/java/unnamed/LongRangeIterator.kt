/*
 * Yields start and then adds step on each call, stopping once it has returned end itself. If start
 * already lies past end in the step's direction, the iterator is empty and nextLong throws.
 */
package unnamed

class LongRangeIterator(start: Long, end: Long, val step: Long) : LongKeyIterator() {
  private val end: Long = end
  private var hasNextValue: Boolean = if (step > 0) start <= end else start >= end
  private var nextValue: Long = if (hasNextValue) start else end

  override fun hasNext(): Boolean = hasNextValue

  override fun nextLong(): Long {
    val value = nextValue
    if (value == end) {
      if (!hasNextValue) throw NoSuchElementException()
      hasNextValue = false
    } else {
      nextValue += step
    }
    return value
  }
}
