/*
 * Creates an invitation for the room the current group-talk state refers to and, on success, emits
 * a share effect carrying the returned code and the room ID. Joining and Joined read the ID from
 * the room session and Prepared reads it from the session. Initial has no room, so no request is
 * made.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AppState
import unnamed.GroupTalkEffect
import unnamed.GroupTalkState
import unnamed.NotifyListener
import unnamed.ScopedSelectorAdapter
import unnamed.Selector

internal class InviteAdapter(
    private val creator: GroupTalkWaitingEngineActionCreator
) : ScopedSelectorAdapter() {
    override suspend fun execute(
        selector: Selector<GroupTalkState>,
        actionContext: ActionContext<GroupTalkState, AppState>,
        notifier: NotifyListener<GroupTalkEffect>,
    ) {
        val state = selector.select()
        val roomId = when (state) {
            is GroupTalkState.Initial -> return
            is GroupTalkState.Joining -> state.roomSession.room.id
            is GroupTalkState.Joined -> state.roomSession.room.id
            is GroupTalkState.Prepared -> state.session.room.id
        }
        val result = creator.groupTalkUseCase.getSharingText(roomId)
        // A failed result is dropped here with no effect and no log.
        result.onSuccess { code ->
            notifier.onNotify(GroupTalkEffect.Effect.Effect_ShareInvitation(code, roomId))
        }
    }
}
