/*
 * A room action that adds to the app state only the partners of those summaries that carry one;
 * all other member summaries are dropped.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember

data class AddPartners(
    private val members: List<GroupTalkMember.Summary>
) : TalkAction.RoomAction() {
    override fun applyTo(state: AppState): AppState =
        state.withPartners(members.filterIsInstance<GroupTalkMember.Summary.SummaryWithPartner>().map { it.partner })
}
