/*
 * A sequence that also provides its own take and drop, each returning a sequence.
 */
package unnamed

internal interface SizedSequence<T> : Sequence<T> {
    fun take(n: Int): Sequence<T>
    fun drop(n: Int): Sequence<T>
}
