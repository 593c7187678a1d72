/*
 * Forwards each paid status to the downstream collector after mapping it to a view state.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionPaidStatus
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ReactionTimeUiStates

class ReactionPaidStatusCollector(
    private val downstream: FlowCollector<ReactionTimeUiStates.ViewState>,
    private val mapper: ReactionTimeUiStates.ViewStateMapper
) : FlowCollector<GroupTalkReactionPaidStatus> {
    override suspend fun emit(value: GroupTalkReactionPaidStatus) {
        // Suspends until downstream has handled the value, so a slow consumer also slows the
        // source.
        downstream.emit(mapper.map(value))
    }
}
