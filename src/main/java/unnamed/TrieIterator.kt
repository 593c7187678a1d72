/*
 * Iterates a 32-way array trie of height levels in both directions. path holds one node per level,
 * root at path[0] and the current leaf at path[levels - 1], and elements are read from the leaf by
 * the cursor's low 5 bits. next and previous move the cursor and refill only the levels whose node
 * changed; reset reuses the iterator for another trie.
 */
package unnamed

import java.util.NoSuchElementException

  internal class TrieIterator<E>(
    root: Array<Any?>,
    cursor: Int,
    size: Int,
    private var levels: Int,
  ) : BoundedListIterator<E>(cursor, size) {
  
    private var path: Array<Any?> = arrayOfNulls(levels)
    /**
     * True when the cursor is at size; the path then leads to the leaf of element size - 1,
     * because no slot exists at size.
     */
    private var leafVisited = cursor == size
  
    init {
      val correction = if (leafVisited) 1 else 0
      path[0] = root
      fillPath(cursor - correction, 1)
    }
  
    private fun currentElement(): E = (path[levels - 1] as Array<E>)[cursor and 0x1F]
  
    // Each level below fromLevel is selected by the next 5 bits of the index.
    private fun fillPath(index: Int, fromLevel: Int) {
      var shift = (levels - fromLevel) * 5
      for (currentLevel in fromLevel until levels) {
        path[currentLevel] = (path[currentLevel - 1] as Array<Any?>)[indexAtLevel(index, shift)]
        shift -= 5
      }
    }
  
    private fun reseatPath(index: Int) {
      var bits = 0
      // Counts trailing 5-bit groups of cursor equal to index. For example, with two levels, next
      // moving cursor to 32 finds one zero group, so only the leaf level is refilled.
      while (indexAtLevel(cursor, bits) == index) {
        bits += 5
      }
      if (bits > 0) {
        val bottomLevel = levels - 1 - bits / 5
        fillPath(cursor, bottomLevel + 1)
      }
    }
  
    override fun next(): E {
      if (!hasNext()) {
        throw NoSuchElementException()
      }
      val result = currentElement()
      cursor++
      if (cursor == size) {
        leafVisited = true
      } else {
        // refresh the path for the levels where the cursor moved into a new node
        reseatPath(0)
      }
      return result
    }
  
    override fun previous(): E {
      if (!hasPrevious()) {
        throw NoSuchElementException()
      }
      cursor--
      if (leafVisited) {
        // The path already leads to the leaf of size - 1, which is the new cursor, so no refill is
        // needed.
        leafVisited = false
      } else {
        // refresh the path for the levels where the cursor moved back into a previous node
        reseatPath(31)
      }
      return currentElement()
    }
  
    fun reset(root: Array<Any?>, cursor: Int, size: Int, height: Int) {
      this.cursor = cursor
      this.size = size
      this.levels = height
      if (path.size < height) {
        path = arrayOfNulls<Any>(height)
      }
      path[0] = root
      val correction = if (cursor == size) 1 else 0
      leafVisited = correction == 1
      fillPath(cursor - correction, 1)
    }
  }
