/*
 * The tick Unit is ignored, and every call just runs clearPaidAfter20sec.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

private suspend fun GroupTalkRoomListViewModel.onReactionTick(unit: Unit) {
    clearPaidAfter20sec()
}
