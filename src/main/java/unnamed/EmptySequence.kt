/*
 * A singleton empty sequence whose drop and take return itself for any n, negative values
 * included.
 */
package unnamed

internal object EmptySequence : Sequence<Nothing>, SizedSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun drop(n: Int): EmptySequence = EmptySequence
    override fun take(n: Int): EmptySequence = EmptySequence
}
