/*
 * Runs view-model event collection only while the view lifecycle is at least the given state,
 * restarting collection each time it re-enters.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

context(hostFragment: Fragment, minActiveState: Lifecycle.State, fragment: LikeFromPartnerFragment)
suspend fun ViewLifecycleLaunch4(scope: CoroutineScope) {
    hostFragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) { ViewLifecycleLaunch4Block(this) }
}
