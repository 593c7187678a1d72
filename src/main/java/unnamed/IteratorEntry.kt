/*
 * Entry handed out by an iterator: setValue stores the value locally, writes it through
 * parentIterator.put, and returns the old value.
 */
package unnamed

private class IteratorEntry<K, V>(
  private val parentIterator: ParentIterator<K, V>,
  key: K,
  value: V
) : LinkedNode<K, V>(key, value), MutableMap.MutableEntry<K, V> {
  override var value: V = value
    private set

  override fun setValue(newValue: V): V {
    val oldValue = value
    setValueInternal(newValue)
    parentIterator.put(key, newValue)
    return oldValue
  }

  /**
   * Updates only this entry, without writing back to the parent.
   */
  fun setValueInternal(newValue: V) {
    this.value = newValue
  }
}
