/*
 * Each entry's ordinal matches its tab position, and each supplies that tab's title string
 * resource.
 */
package jp.garrator.android.pairs.group_talk.presentation.create

import unnamed.R

enum class GroupTalkRoomEntranceRestrictionSettingGender(
    val titleResId: Int
) {
    SAME(R.string.group_talk_room_entrance_restriction_setting_same_gender),
    OTHER(R.string.group_talk_room_entrance_restriction_setting_other_gender)
}
