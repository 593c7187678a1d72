/*
 * Builds the tick pipeline from the view model's reaction paid status flow and collects it into an
 * action that is given the model.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ReactionTimeTickCollector(
    private val model: GroupTalkRoomListViewModel
) {
    suspend fun run() {
        // distinctUntilChanged skips repeated mapped values. flatMapLatest and collectLatest
        // cancel stale work whenever a new value arrives.
        model.getReactionPaidStatus()
            .map(ReactionTimeTickMap())
            .distinctUntilChanged()
            .flatMapLatest(ReactionTimeTickFlatMap())
            .collectLatest(ReactionTimeTickAction(model = model))
    }
}
