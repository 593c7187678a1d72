/*
 * Reduces room state by calling withPartner when the summary carries a partner; any other summary
 * returns the incoming state object unchanged.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember

/**
 * メンバーがパートナー付きの概要であれば、そのパートナーを状態に設定する.
 */
data class AddPartner(val member: GroupTalkMember.Summary) : TalkAction.RoomAction() {
    override fun reduce(state: AppState) = when (member) {
        is GroupTalkMember.Summary.SummaryWithPartner -> state.withPartner(member.partner)
        else -> state
    }
}
