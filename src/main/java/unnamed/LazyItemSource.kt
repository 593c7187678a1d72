/*
 * One-method contract; range checks and empty results are left to implementations.
 */
package unnamed

/**
 * Returns the entries belonging to the item at [index].
 */
internal interface LazyItemSource {
    fun itemsAt(index: Int): List<androidx.compose.foundation.lazy.layout.i.b_2>
}
