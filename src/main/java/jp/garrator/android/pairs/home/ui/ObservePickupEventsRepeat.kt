/*
 * Runs pickup event collection only while the receiver's view lifecycle is at least
 * minActiveState. Collection is cancelled when the lifecycle drops below that state and started
 * again when it returns, with events delivered to the given HomeFragment.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Suppress("FunctionName", "NOTHING_TO_INLINE")
suspend inline fun Fragment.observePickupEventsRepeat(minActiveState: Lifecycle.State, fragment: HomeFragment) {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        fragment.observePickupEventsCollect()
    }
}
