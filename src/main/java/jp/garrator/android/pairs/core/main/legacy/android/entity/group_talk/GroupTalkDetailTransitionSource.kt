/*
 * Each entry carries a fixed string in value; Timeline's string is "featured", not its own name.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

enum class GroupTalkDetailTransitionSource(val value: String) {
    Timeline("featured"),
    Top("top"),
    RoomList("room_list"),
    TalkList("talk_list"),
    Search("search")
}
