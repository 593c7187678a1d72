/*
 * Builds partner info for remote sessions while the waiting room is joining. It fetches the room's
 * waiting members and stores them with AddPartners. It then matches each remote session to a
 * member and dispatches the resulting list. If the fetch fails, it emits Command.Stop instead.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import unnamed.ActionContext
import unnamed.TalkAction
import unnamed.AppState
import unnamed.GroupTalkAction
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.Logger
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

class RemoteSessionsInitializer(
    private val creator: GroupTalkWaitingEngineActionCreator,
    private val remoteSessions: List<GroupTalkWaitingMemberSession.RemoteUser>
) : ScopedSelectorAdapter() {

    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        context: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>
    ) {
        val state = selector.current()
        // Outside Joining there is no room session to take the id from, so the call does nothing.
        if (state !is GroupTalkState.Joining) return
        creator.groupTalkUseCase.getRoomMembers(state.roomSession.room.id, GroupTalkRoom.Type.Waiting)
            .onSuccess { members ->
                context.dispatchGlobal(TalkAction.RoomAction.AddPartners(members)) // メンバー情報を保持する
                // 各リモートセッションに一致するメンバーからパートナー情報を作る
                val partners = mutableListOf<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>()
                // The list keeps the order of remoteSessions. A session with no member of its
                // room uid is dropped, and among duplicate room uids the first member wins.
                remoteSessions.forEach { session ->
                    members.find { it.roomUid == session.roomUid }
                        ?.let { GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo(session.sessionId, it) }
                        ?.let { info -> partners.add(info) }
                }
                context.dispatch(GroupTalkAction.StateAction.InitializeRemoteSessions(partners))
            }
            .onFailure { error ->
                Logger.error("Waiting.getRoomMembers: error = $error")
                // On failure no members are stored and no partners are dispatched.
                notifier.onNotify(GroupTalkEffect.Command.Stop)
            }
    }
}
