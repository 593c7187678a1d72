/*
 * Holds a view and a replaceable deferred state; the volatile field makes setState writes visible
 * to other threads.
 */
package unnamed

import android.view.View

class ViewStateTarget(
    private val view: View,
    @Volatile private var state: DeferredValue<out IconProvider>
) : StateTarget {
    fun setState(newState: DeferredValue<out IconProvider>) {
        this.state = newState
    }
}
