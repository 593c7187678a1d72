/*
 * Feeds badges view model events to the activity handler, dropping unfinished handling when a
 * newer event arrives.
 */
package jp.garrator.android.pairs.top.ui

import kotlinx.coroutines.flow.collectLatest

class ObserveBadgesEventsCollect(private val activity: TopActivity) {

    suspend fun collect() {
        activity.badgesViewModelOf().eventFlow().collectLatest(activity.onBadgesEvent())
    }
}
