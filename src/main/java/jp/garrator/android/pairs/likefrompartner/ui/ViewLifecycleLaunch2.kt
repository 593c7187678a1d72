/*
 * Runs the fragment's visibility-state collection only while the view lifecycle is at least the
 * given state.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

context(hostFragment: Fragment, minActiveState: Lifecycle.State, fragment: LikeFromPartnerFragment)
suspend fun ViewLifecycleLaunch2(scope: CoroutineScope) {
    // The block is cancelled when the lifecycle falls below the state and rerun from the start on
    // re-entry.
    hostFragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        launch { fragment.visibilityState.collect(fragment.visibilityStateCollector) }
    }
}
