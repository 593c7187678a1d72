/*
 * Builds an item through layoutMode.e for the last key not above the index of the list's first
 * item, offsets it between the items for that key and the next key, and either swaps it in for
 * that key's item or prepends it; returns null when no key qualifies, and throws when the list is
 * empty.
 */
package unnamed

internal fun insertSegment(
  list: MutableList<dB1>,
  layoutMode: eB1,
  keys: List<Int>,
  contentOffset: Int,
  segmentStartIndex: Int,
  segmentSpan: Int,
): dB1? {
  val firstIndexInSegment = list.first().index
  var startIndex = -1
  var endIndex = -1
  // Assumes ascending keys, because the scan stops at the first larger key: keys [0, 10, 20] with
  // index 15 give start 10 and end 20.
  for (key in keys.indices) {
    if (keys[key] <= firstIndexInSegment) {
      startIndex = keys[key]
      endIndex = keys.getOrElse(key + 1) { -1 }
    } else {
      break
    }
  }
  var startOffset = Int.MIN_VALUE
  var endOffset = Int.MIN_VALUE
  var startNode = -1
  for (index in list.indices) {
    val item = list[index]
    if (item.index == startIndex) {
      startOffset = item.f()
      startNode = index
    } else if (item.index == endIndex) {
      endOffset = item.f()
    }
  }
  if (startIndex == -1) {
    return null
  }
  val zeroSizeItem = layoutMode.e(startIndex)
  zeroSizeItem.d(true)
  // E.g. contentOffset 30, a start f() of 5, an end f() of 100 and an e() of 40 give min(max(-30,
  // 5), 60) = 5.
  var insertionOffset = -contentOffset
  startOffset.takeIf { it != Int.MIN_VALUE }?.let {
    insertionOffset = maxOf(insertionOffset, it)
  }
  endOffset.takeIf { it != Int.MIN_VALUE }?.let {
    insertionOffset = minOf(insertionOffset, it - zeroSizeItem.e())
  }
  zeroSizeItem.s(insertionOffset, segmentStartIndex, segmentSpan)
  if (startNode != -1) {
    list[startNode] = zeroSizeItem
  } else {
    list.add(0, zeroSizeItem)
  }
  return zeroSizeItem
}
