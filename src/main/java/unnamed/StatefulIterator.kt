/*
 * Implements a lazy iterator whose subclass supplies one element at a time from computeNext.
 * hasNext and next share a state machine that caches that element until it is consumed, so
 * repeated hasNext calls never advance the iterator.
 */
package unnamed

abstract class StatefulIterator<T> : Iterator<T> {

    private enum class State {
        Ready,
        NotReady,
        Done,
        Failed
    }
    private var state: State = State.NotReady
    private var next: T? = null

    private fun tryToComputeNext(): Boolean {
        // Failed is set first so that if computeNext throws, or returns without calling setNext or
        // endOfData, the iterator stays Failed and later hasNext calls throw.
        state = State.Failed
        computeNext()
        return state == State.Ready
    }

    protected fun endOfData() {
        state = State.Done
    }

    override fun hasNext(): Boolean {
        return when (state) {
            State.NotReady -> tryToComputeNext()
            State.Done -> return false
            State.Ready -> true
            State.Failed -> throw IllegalArgumentException("hasNext called when the iterator is in the FAILED state.")
        }
    }

    protected fun setNext(next: T) {
        this.next = next
        state = State.Ready
    }

    override fun next(): T {
        if (state == State.Ready) {
            // Going back to NotReady makes the next call compute a fresh element.
            state = State.NotReady
            @Suppress("UNCHECKED_CAST")
            return next as T
        }
        if (state == State.Done || !tryToComputeNext()) {
            throw NoSuchElementException()
        }
        state = State.NotReady
        @Suppress("UNCHECKED_CAST")
        return next as T
    }

    /** Produces the next element via [setNext], or calls [endOfData] when there is none. */
    protected abstract fun computeNext()
}
