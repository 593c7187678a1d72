/*
 * Loads the gifts received in the current room through the creator's giftRepository when the user
 * is in a room, and does nothing when idle.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.PartnerUiState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.AbstractSelectorCombiner

/**
 * 受け取ったギフトを取得します
 *
 * 1. 受け取ったギフトの取得
 */
class FetchReceivedGiftsAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        val state = selector.current()
        when (state) {
            is PartnerUiState.RoomState -> {
                // The room id is read from the cached state, not fetched again.
                val roomId = state.createdRoom.room.id
                // getOrThrow rethrows a failed fetch out of execute, and the returned gifts are
                // discarded here.
                creator
                    .giftRepository
                    .fetchReceivedGifts(roomId)
                    .getOrThrow()
            }
            is PartnerUiState.Idle -> {
                // 未参加なのでスキップ
            }
        }
    }
}
