/*
 * Feeds top view model events to the activity handler; a newer event cancels handling still
 * running for the previous one.
 */
package jp.garrator.android.pairs.top.ui

import kotlinx.coroutines.flow.collectLatest

class ObserveTopEventsCollect(private val activity: TopActivity) {

    suspend fun collect() {
        activity.topViewModelOf().eventFlow().collectLatest(activity.onTopEvent())
    }
}
