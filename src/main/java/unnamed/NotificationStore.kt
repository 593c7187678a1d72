/*
 * Holds at most one pending ToastPlacement in a state flow that observers read through stateFlow.
 * dispatch replaces the current value outright and reset clears it back to null.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationStore : StateStore {
    private val mutableNotifications = MutableStateFlow<ToastPlacement?>(null)
    override val stateFlow: ValueHolder3<ToastPlacement?> = mutableNotifications.asStateFlow()

    override fun reset() {
        mutableNotifications.update { null }
    }

    override fun dispatch(notification: ToastPlacement) {
        mutableNotifications.update { notification }
    }
}
