/*
 * Holds a count, a capacity starting at 300 and an entry store; attach applies an easing to an
 * entry and returns that same entry.
 */
package unnamed

sealed class ObjectPool2<T, E : PoolEntry<T>> {
    var count: Int = 0
    var capacity: Int = 300
    val pool: EntryStore<E> = EntryStores.newStore()

    fun attach(entry: E, easing: Easing): E {
        entry.applyEasing(easing)
        return entry
    }
}
