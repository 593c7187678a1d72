/*
 * Swallows back presses while the lifecycle owner is started. onStart registers a fresh enabled
 * callback whose handler does nothing. onStop removes that callback and drops the
 * reference.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher

class OnBackPressedObserver(
    private val onBackPressedDispatcher: OnBackPressedDispatcher,
) : LifecycleCallbacks {
    private var callback: OnBackPressedCallback? = null

    override fun onStart(owner: LifecycleHolder) {
        // A new instance per start, so each start and stop pair registers and cancels its own
        // callback.
        val callback = EnabledBackPressedCallback()
        this.callback = callback
        onBackPressedDispatcher.addCallback(callback)
    }

    override fun onStop(owner: LifecycleHolder) {
        callback?.remove()
        callback = null
    }

    private class EnabledBackPressedCallback : OnBackPressedCallback(true) {
        // Consumes back presses without doing anything while registered.
        override fun handleOnBackPressed() {

        }
    }
}
