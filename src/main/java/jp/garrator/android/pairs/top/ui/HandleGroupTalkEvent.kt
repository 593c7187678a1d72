/*
 * Dispatches a group talk event to the activity, which opens the group talk room in its ongoing or
 * waiting state using data carried by the event.
 */
package jp.garrator.android.pairs.top.ui

import unnamed.GroupTalkEvent
import unnamed.ShowGroupTalkOngoing
import unnamed.ShowGroupTalkWaiting

internal fun TopActivity.handleGroupTalkEvent(event: GroupTalkEvent) = when (event) {
    is ShowGroupTalkOngoing -> startGroupTalkRoomOngoing(event.status)
    is ShowGroupTalkWaiting ->
        startGroupTalkRoomWaiting(
            attribute = event.attribute,
            funnelFlag = event.flag,
        )
}
