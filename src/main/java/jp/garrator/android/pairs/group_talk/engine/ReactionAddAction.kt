/*
 * Shows a partner's reaction during an active talk. It looks up the partner by session id and the
 * reaction by id in the current state's reaction list. It then dispatches an action carrying a
 * reaction item built from that reaction and the partner's nickname.
 */
package jp.garrator.android.pairs.group_talk.engine

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import unnamed.ActionContext
import unnamed.AbstractSelectorCombiner
import unnamed.NotifyListener
import unnamed.PartnerUiState
import unnamed.ReactionItem
import unnamed.Selector
import unnamed.TalkAction

/**
 * リアクションを追加
 */
class ReactionAddAction(
    private val sessionId: GroupTalkOngoingMemberSession.SessionID,
    private val reactionId: Resource.ID,
) : AbstractSelectorCombiner() {
    override suspend fun execute(
        su: Selector<PartnerUiState>,
        ds: ActionContext<PartnerUiState, unnamed.AppState>,
        kc: NotifyListener<unnamed.GroupTalkEvent>,
    ) {
        val p = su.current()
        if (p is PartnerUiState.RoomState.Ongoing) {
            val reactions = p.reactionInfo.reactions
            val partner = p.partnerInfos.firstOrNull { it.sessionId == sessionId }
            val reaction = reactions.firstOrNull { it.id == reactionId }
            // Both lookups must succeed. If either the session id or the reaction id is absent
            // from the current state, nothing is dispatched and no error is reported.
            if (partner != null && reaction != null) {
                ds.dispatch(
                    TalkAction.SessionAction.ShowReactionFromPartner(
                        ReactionItem.create(reaction, partner.member.name)
                    )
                )
            }
        }
    }
}
