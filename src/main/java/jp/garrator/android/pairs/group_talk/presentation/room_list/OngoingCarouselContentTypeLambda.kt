/*
 * Turns an item content-type function into an index-based one. Unlike the key, the result may be
 * null.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import unnamed.GroupTalkRoomSummary

public class OngoingCarouselContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<GroupTalkRoomSummary.Ongoing>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
