/*
 * Supplies a T via get; out variance lets a subtype's provider serve as a supertype's.
 */
package unnamed

interface Provider4<out T> {
    fun get(): T
}
