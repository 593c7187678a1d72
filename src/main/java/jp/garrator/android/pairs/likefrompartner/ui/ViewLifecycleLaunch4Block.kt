/*
 * Feeds view-model events to the fragment's collector; a newer event cancels handling of a
 * previous one still running.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

context(fragment: LikeFromPartnerFragment)
suspend fun ViewLifecycleLaunch4Block(scope: CoroutineScope) {
    fragment.viewModel.eventFlow().collectLatest(fragment.onViewCreated6Collector)
}
