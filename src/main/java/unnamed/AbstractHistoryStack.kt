/*
 * Tracks a current node with a stack of earlier ones: push saves current before replacing it, and
 * up restores the latest saved node.
 */
package unnamed

abstract class AbstractHistoryStack<T>(val initial: T) : NodeApplier<T> {

    private val history = mutableListOf<T>()

    override var current: T = initial
        protected set(value) {
            field = value
        }

    final override fun clear() {
        history.clear()
        current = initial

        onReset()
    }

    protected abstract fun onReset()

    override fun push(o: T) {
        history.add(current)
        current = o
    }

    override fun up() {
        // Each up must match an earlier push; any extra call fails.
        if (history.isEmpty()) {
            Preconditions.fail("empty stack")
        }
        current = history.removeAt(history.lastIndex)
    }
}
