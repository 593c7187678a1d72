/*
 * Turns an item content-type function into an index-based one. The result may be null, unlike the
 * key.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import unnamed.GroupTalkRoomSummary

public class StandardCarouselContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<GroupTalkRoomSummary.Capacitated>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
