/*
 * Sorts by host flag, using the same medium-span check that chooses the layout: hosts come first
 * normally and last when the member count is the medium span.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession

// Orders members descending by host flag, inverted for the medium span layout.
internal class MemberOrderComparator(
    private val members: List<GroupTalkOngoingMemberSession.Ideal>,
) : Comparator<GroupTalkOngoingMemberSession.Ideal> {

    override fun compare(
        o1: GroupTalkOngoingMemberSession.Ideal,
        o2: GroupTalkOngoingMemberSession.Ideal
    ): Int {
        val isHost1 = if (GroupTalkUserItem.SplitItem.HorizontalItem.isMediumSpan(members.size)) {
            o2.isHost.not()
        } else {
            o2.isHost
        }
        val isHost2 = if (GroupTalkUserItem.SplitItem.HorizontalItem.isMediumSpan(members.size)) {
            o1.isHost.not()
        } else {
            o1.isHost
        }
        // false sorts before true; for example, outside the medium span a host o1 gives
        // compareValues(false, true) < 0, so o1 comes first.
        return compareValues(isHost1, isHost2)
    }
}
