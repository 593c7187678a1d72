/*
 * Swallows back presses while the lifecycle owner is started. onStart registers a fresh enabled
 * callback whose handler does nothing. onStop calls cancelAll on that callback and drops the
 * reference.
 */
package unnamed

import androidx.activity.OnBackPressedDispatcher

class OnBackPressedObserver(
    private val onBackPressedDispatcher: OnBackPressedDispatcher,
) : LifecycleCallbacks {
    private var callback: BackCallback? = null

    override fun onStart(owner: LifecycleHolder) {
        // A new instance per start, so each start and stop pair registers and cancels its own
        // callback.
        val callback = EnabledBackPressedCallback()
        this.callback = callback
        onBackPressedDispatcher.addCallback(callback)
    }

    override fun onStop(owner: LifecycleHolder) {
        callback?.cancelAll()
        callback = null
    }

    private class EnabledBackPressedCallback : BackCallback(true) {
        // Consumes back presses without doing anything while registered.
        override fun handleOnBackPressed() {

        }
    }
}
