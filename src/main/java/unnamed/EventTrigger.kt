/*
 * A one-off event that a view model hands its screen: a LiveData that trigger sets, observed with the screen's
 * lifecycle (observe, ObserveAsEffect).
 */
package unnamed

import androidx.lifecycle.LiveData

class EventTrigger<T> : LiveData<T>() {
    fun trigger(value: T) {
        setValue(value)
    }
}
