/*
 * Ids of the layout resources that the code reads under these names: each field is the id of the layout of the
 * matching name.
 */
package unnamed

object LayoutIds6 {
    const val groupTalk = R.layout.group_talk
    const val groupTalkRoomDetailAttendeeItem = R.layout.group_talk_room_detail_attendee_item
    const val group_talk_user_me_item = R.layout.group_talk_user_me_item
    const val group_talk_user_split_item = R.layout.group_talk_user_split_item
    const val itemMasterSelection = R.layout.item_master_selection
}
