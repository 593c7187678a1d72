/*
 * Feeds swipe states to the fragment's collector, cancelling an unfinished handler call whenever a
 * newer state arrives.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

context(fragment: LikeFromPartnerFragment)
suspend fun ViewLifecycleLaunch3Block(scope: CoroutineScope) {
    fragment.swipeStates.collectLatest(fragment.onViewCreated5Collector)
}
