/*
 * Keeps a focus state for each FocusTargetNode in a map, plus a list of callbacks and a pending
 * flag. Lookups return null for nodes never set, and setFocusState calls failNullCheck when given
 * null. runPending empties the map, then runs the queued callbacks. clearAll first visits every
 * tracked node, then empties everything without running any callbacks.
 */
package unnamed

import androidx.collection.mutableScatterMapOf
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.focus.FocusTargetNode

internal class FocusStateTracker {
    private val focusStates = mutableScatterMapOf<FocusTargetNode, FocusStateImpl>()
    private val callbacks = mutableVectorOf<() -> Unit>()
    /**
     * Set by markPending. Reset by both runPending and clearAll.
     */
    private var pending: Boolean = false

    fun getFocusState(node: FocusTargetNode): FocusStateImpl? = focusStates[node]

    fun setFocusState(node: FocusTargetNode, focusState: FocusStateImpl?) {
        if (focusState == null) {
            failNullCheck("requires a non-null focus state")
        }
        focusStates[node] = focusState
    }

    /**
     * Marks the tracker as pending.
     */
    private fun markPending() {
        pending = true
    }

    /**
     * Drops the stored focus states, then runs and clears all callbacks.
     */
    private fun runPending() {
        focusStates.clear() // Remove all the old focus states
        pending = false
        // Callbacks run after the map is emptied and the flag is reset, so a callback that reads
        // focus states finds none stored.
        callbacks.forEach {
            it()
        }
        callbacks.clear()
    }

    /**
     * Notifies every tracked node, then clears the stored states and callbacks.
     */
    private fun clearAll() {
        focusStates.forEachKey { node ->
            node.I2()
        }
        focusStates.clear()
        pending = false
        callbacks.clear()
    }
}
