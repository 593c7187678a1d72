/*
 * For a room in an active talk, this asks the use case for an invitation to that room and, on
 * success, emits a ShareInvitation effect carrying the returned url and the room id. Idle, joining
 * and terminated rooms return without doing anything.
 */
package jp.garrator.android.pairs.group_talk.engine

import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.AppState
import unnamed.GroupTalkEvent
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.Selector

class InviteAction(
    private val creator: GroupTalkOngoingEngineActionCreator
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        selector: Selector<out PartnerUiState>,
        context: ActionContext<PartnerUiState, AppState>,
        notifier: NotifyListener<GroupTalkEvent>
    ) {
        context.run {
            // This selector yields the room state directly, not a snapshot that has to be
            // unwrapped.
            val roomState = selector.select()
            when (roomState) {
                is PartnerUiState.Idle,
                is PartnerUiState.RoomState.Joining,
                is PartnerUiState.RoomState.Terminated -> return@run

                is PartnerUiState.RoomState.Ongoing -> {
                    // Only success emits an effect. A failed result emits nothing and is not
                    // logged.
                    creator.groupTalkUseCase.getSharingText(roomState.createdRoom.room.id)
                        .onSuccess { url ->
                            notifier.onNotify(
                                GroupTalkEvent.GroupTalkEffect.ShareInvitation(url, roomState.createdRoom.room.id)
                            )
                        }
                }
            }
        }
    }
}
