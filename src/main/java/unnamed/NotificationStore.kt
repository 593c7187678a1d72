/*
 * Holds at most one pending ToastPlacement in a state flow that observers read through stateFlow.
 * dispatch replaces the current value outright and reset clears it back to null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationStore {
    private val mutableNotifications = MutableStateFlow<ToastPlacement?>(null)
    val stateFlow: StateFlow<ToastPlacement?> = mutableNotifications.asStateFlow()

    fun reset() {
        mutableNotifications.update { null }
    }

    fun dispatch(notification: ToastPlacement) {
        mutableNotifications.update { notification }
    }
}
