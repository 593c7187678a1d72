/*
 * Feeds shot date entrance events to the activity handler; a newer event cancels unfinished
 * handling of the previous one.
 */
package jp.garrator.android.pairs.top.ui

import kotlinx.coroutines.flow.collectLatest

class ObserveShotDateEntranceEventsCollect(private val activity: TopActivity) {

    suspend fun collect() {
        activity.shotDateEntranceViewModelOf().eventFlow().collectLatest(activity.onShotDateEntranceEvent())
    }
}
