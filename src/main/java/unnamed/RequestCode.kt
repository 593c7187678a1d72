/*
 * The navigation requests of the group talk screens, each with the navigation action (group_talk_graph) that opens it.
 */
package unnamed

import jp.garrator.android.pairs.R

enum class RequestCode(val actionId: Int) {
    GroupTalkRoomDetail(R.id.action_to_group_talk_room_detail),
}
