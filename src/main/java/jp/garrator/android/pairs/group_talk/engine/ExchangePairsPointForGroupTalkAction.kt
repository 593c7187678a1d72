/*
 * Trades Pairs points for a group talk ticket, then refetches the current room and uses it to
 * extend and resume the talk. The shared creator does the work: ticketHelper makes the exchange,
 * groupTalkUseCase reloads the room, and the creator computes the remaining time and sends the
 * time effects. Each step starts only after the previous Result succeeds.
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
 * Pairs ポイントを「グループトークチケット」に交換します
 *
 *
 * ## 流れ
 * 1. Pairs ポイントと ticket を交換する
 * 2. 交換が成功したら取得しているルーム情報を更新する
 * 3. トークを延長して再開する
 *
 * 途中で失敗した場合は何もしない
 */
class ExchangePairsPointForGroupTalkAction(
    private val creator: GroupTalkOngoingEngineActionCreator,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>,
    ) {
        val state = selector.current()
        // Unlike ExtendTalkAction, this accepts any RoomState, not only Ongoing; Idle
        // returns with nothing done.
        if (state !is PartnerUiState.RoomState) return
        // A failed exchange or a failed room fetch skips the whole block, so no state change,
        // event or toast occurs.
        creator.ticketHelper.exchangePairsPointForGroupTalk().onSuccess {
            // 交換に成功したらルーム情報を取り直す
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

                    // The time effects are given the freshly fetched room, not the one held in the
                    // cached state.
                    creator.emitRoomTimeEffects(remoteRoom.room, notifier)
                }
        }
    }
}
