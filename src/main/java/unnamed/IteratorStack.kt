/*
 * Stacks U52 nodes, each with a cursor in the parallel indices array; pop2 reads the top node's
 * o() from the cursor down to 0 and then drops the node.
 */
package unnamed

internal class IteratorStack<T> {
  private var size = 0
  private var indices = IntArray(INITIAL_CAPACITY)
  private var stacks = arrayOfNulls<U52<T>>(INITIAL_CAPACITY)

  fun isNotEmpty2(): Boolean {
    return size > 0 && indices[size - 1] >= 0
  }

  fun pop2(): T {
    if (size <= 0) {
      throw IllegalStateException("Cannot call pop() on an empty stack." +
        " Guard with a call to isNotEmpty()")
    }
    val stackIndex = size - 1
    val j = indices[stackIndex]
    val u = stacks[stackIndex]!!
    if (j > 0) {
      indices[stackIndex]--
    } else if (j == 0) {
      stacks[stackIndex] = null
      size--
    }
    return u.o()[j] as T
  }

  fun push(u: U52<T>) {
    if (u.s()) {
      return
    }
    val stackIndex = size
    if (stackIndex >= indices.size) {
      // Both arrays double together, so one index always addresses both.
      indices = indices.copyOf(indices.size * 2)
      stacks = stacks.copyOf(stacks.size * 2)
    }
    // A q() of 3 gives a cursor of 2, so successive pops read indexes 2, 1 and 0.
    indices[stackIndex] = u.q() - 1
    stacks[stackIndex] = u
    size++
  }

  companion object {
    private const val INITIAL_CAPACITY = 16
  }
}
