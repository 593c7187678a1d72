/*
 * Restarts collection of the community state each time the receiver's view lifecycle reaches
 * minActiveState, and cancels it whenever the lifecycle falls below that state.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend inline fun Fragment.onViewCreatedRepeat(minActiveState: Lifecycle.State, fragment: HomeFragment) {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        fragment.onViewCreatedCollect()
    }
}
