/*
 * Refetches the ongoing room for an active talk and extends the talk with it. The new room and its
 * remaining seconds go into an ExtendTalk dispatch. Listeners then get a Resume event, a toast
 * with the extended-talk message and the room's time effects. This is the same sequence
 * ExchangePairsPointForGroupTalkAction runs after its ticket exchange.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.PartnerUiState
import unnamed.NotifyListener
import unnamed.Selector
import unnamed.AbstractSelectorCombiner
import unnamed.StringIds
import unnamed.TalkAction

/**
 * グループトークを延長する
 *
 * ## 流れ
 * 1. 取得しているルーム情報を更新する
 * 2. トークを延長して再開する
 *
 * ルーム情報の取得に失敗した場合は何もしない
 */
class ExtendTalkAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        val state = selector.current()
        // Only an active talk can be extended; any other state returns before the network call.
        if (state !is PartnerUiState.RoomState.Ongoing) return
        // If fetching the room fails, onSuccess skips everything, so the talk stays as it was and
        // no event is sent.
        creator
            .groupTalkUseCase
            .extendTalk(state.createdRoom.room.id)
            .onSuccess { remoteRoom ->
                val remainingSeconds = creator
                    .calculateRemainingSeconds(remoteRoom.room)
                // トーク延長
                context.dispatch(
                    TalkAction
                        .SessionAction
                        .ExtendTalk(
                            remoteRoom,
                            remainingSeconds,
                        ),
                )

                notifier.onNotify(
                    GroupTalkEvent.GroupTalkAction.Resume,
                )

                val message = creator.application.getString(
                    StringIds.talk_extended_message
                )
                notifier.onNotify(
                    GroupTalkEvent.GroupTalkEffect.ShowToast(
                        message,
                    ),
                )
                creator.emitRoomTimeEffects(remoteRoom.room, notifier)
            }
    }
}
