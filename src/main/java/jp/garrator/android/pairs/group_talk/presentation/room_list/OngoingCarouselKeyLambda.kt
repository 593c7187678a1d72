/*
 * Turns an item key function into an index-based one by looking up the captured list.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import unnamed.GroupTalkRoomSummary

public class OngoingCarouselKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<GroupTalkRoomSummary.Ongoing>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
