/*
 * Ids of the dimension resources that the code reads under these names: each field is the id of the dimen of the matching name.
 */
package unnamed

object DimenRes {
    const val dp120 = R.dimen.dp120
    const val group_talk_user_item_spacing = R.dimen.group_talk_user_item_spacing
    const val group_talk_user_edge_spacing = R.dimen.group_talk_user_edge_spacing
}
