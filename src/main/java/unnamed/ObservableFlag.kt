/*
 * Boolean holder whose reads and writes go straight to an AtomicBoolean, giving them atomic,
 * cross-thread visible semantics.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class ObservableFlag(initialValue: Boolean) {
    private val flag = AtomicBoolean(initialValue)

    var value: Boolean
        get() = flag.get()
        set(value) = flag.set(value)
}
