/*
 * Lists the push destinations the app handles, each tied to the target string that identifies it;
 * many constants share no wording with their string, so a constant's name cannot stand in for its
 * target.
 */
package jp.garrator.android.pairs.domain.value

/**
 * PUSH 遷移にて対応しているターゲットを定義します
 *
 * @param [target] ターゲットを表す文字列
 */
enum class OtherPushTarget(val target: String) {
    WITH_PARAMS_VERSION_TO_STORE("app"),
    WITH_PARAMS_URL_TO_WEB_VIEW("webview"),
    WITH_PARAMS_ID_TO_GROUP_CALL_ROOM_DETAIL("open_group_call_room_detail"),
    TO_TAB_SEARCH("tab_search"),
    TO_TAB_LIKE("tab_like"),
    TO_TAB_MESSAGE("tab_message"),
    TO_TAB_OTHER("tab_other"),
    TO_PAID_LP("campaign"),
    TO_POINT_LP("point"),
    TO_PRIVATE_MODE_LP("private_mode"),
    TO_BOOST_LP("boost_lp"),
    TO_BOOST_RESULT("boost_result"),
    TO_BOOST_PRESENT_LP("present_boost"),
    TO_PAIRS_STORE_LP("pairs_store"),
    TO_GROUP_CALL_TALK_LIST_LP("open_group_call_talk_list"),
    UNDEFINED("");
}
