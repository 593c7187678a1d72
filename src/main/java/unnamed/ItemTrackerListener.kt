/*
 * Callback pair notified when an item is attached and when it is detached.
 */
package unnamed

import androidx.compose.runtime.i

interface ItemTrackerListener {
    fun onAttached(item: i<*>)
    fun onDetached(item: i<*>)
}
