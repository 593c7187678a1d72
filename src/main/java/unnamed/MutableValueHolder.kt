/*
 * A writable value holder that is also an event flow, with its own equivalence test.
 */
package unnamed

interface MutableValueHolder<T> : ValueHolder3<T>, MutableEventFlow<T> {

    override var value: T

    fun isEquivalent(first: T, second: T): Boolean
}
