/*
 * Single-entry ValueMap whose entry setEntry can swap in place, letting one instance be reused.
 */
package unnamed

/** Wraps a single [KeyValueEntry] (a key-value pair) as a [ValueMap]. */
internal class ContextValueElement(private var entry: KeyValueEntry<*>) : ValueMap() {

  override fun contains(p: ValueKey<*>): Boolean = p === entry.key

  override fun <T> get(p: ValueKey<T>): T? {
    // Keys compare by identity; any other key throws IllegalStateException instead of returning
    // null.
    check(p === entry.key)
    @Suppress("UNCHECKED_CAST")
    return entry.value as T
  }

  fun setEntry(entry: KeyValueEntry<*>) {
    this.entry = entry
  }
}
