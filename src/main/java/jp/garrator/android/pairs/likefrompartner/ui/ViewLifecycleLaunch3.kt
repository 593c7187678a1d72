/*
 * Ties swipe-state collection to the view lifecycle: the block restarts each time the lifecycle
 * reaches the given state and is cancelled below it.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

context(hostFragment: Fragment, minActiveState: Lifecycle.State, fragment: LikeFromPartnerFragment)
suspend fun ViewLifecycleLaunch3(scope: CoroutineScope) {
    hostFragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) { ViewLifecycleLaunch3Block(this) }
}
