/*
 * Pairs each screen with a fixed string key that names its screen-view event. Other code reads key
 * rather than the constant's name, so renaming a constant keeps the key, while editing a string
 * changes the event name.
 */
package jp.garrator.android.pairs.inappcom.data.model.value

enum class EventScreenName(val key: String) {
    COMMUNITY_SCREEN("screen_view_community"),
    RECEIVE_LIKE_SCREEN("screen_view_receiveLike"),
    /**
     * Key formats differ: some use hyphens between levels, others underscores or camelCase, so
     * each string must match exactly.
     */
    MESSAGE_COMMUNICATING_SCREEN("screen_view_message-communicating"),
    MESSAGE_CHAT_LIST_CHAT_ROOM("screen_view_message-talkList-talkroom"),
    OTHER_SCREEN("screen_view_other"),
    OTHER_MY_PAGE_SCREEN("screen_view_other-mypage"),
    OTHER_MY_PAGE_EDIT_PROFILE_SCREEN("screen_view_other-mypage-edit"),
    OTHER_MY_PAGE_EDIT_IMAGE_SCREEN("screen_view_other-mypage-photo-edit"),
    OTHER_MY_PAGE_EDIT_INTRODUCTION_SCREEN("screen_view_other-mypage-introduction-edit"),
    SEARCH_NORMAL_SCREEN("screen_view_searchNormal"),
    SEARCH_GROUPING_SCREEN("screen_view_searchGrouping"),
    TALK("screen_view_talk"),
    SHOT_DATE("screen_view_shot_date"),
    PROMPT_SWIPE("screen_view_prompt_swipe"),
    PARTNER_DETAIL_PROFILE_SCREEN("screen_view_partner_detail_profile"),
    REAL_MIND_RECOMMEND_SCREEN("screen_view_real_mind_recommend"),
    ;
}
