/*
 * Adapts a flow of reaction paid statuses into a cold flow of view states, converting each status
 * through the supplied mapper.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReactionTimeUiStates

class ReactionPaidStatusFlow(
    private val source: Flow<GroupTalkReactionPaidStatus>,
    private val mapper: ReactionTimeUiStates.ViewStateMapper
) : Flow<ReactionTimeUiStates.ViewState> {
    override suspend fun collect(collector: FlowCollector<ReactionTimeUiStates.ViewState>) {
        // Each collect call starts a new collection of source with a fresh collector, so emissions
        // stay in the caller's coroutine, as the Flow contract requires.
        source.collect(ReactionPaidStatusCollector(
            downstream = collector,
            mapper = mapper
        ))
    }
}
