/*
 * Lists the source key strings passed to page-view event logs and finds a constant from its
 * string. The keys mix hyphens, underscores and camel case, so each must match exactly. Names can
 * differ from keys: GROUP_TALK sends group-call. PAIRS_STORE and WEB_PAIRS_STORE differ only in
 * how their keys are spelled.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * PageViewイベントログに渡すsourcekey
 */
enum class PageViewLogSourceKey(val key: String) {
    ACTION_SHEET("actionsheet"),
    CHAT("chat"),
    DEEP_LINK("deeplink"),
    FIRST_JACK("firstjack"),
    GROUP_TALK("group-call"),
    LIKE_POINT_PURCHASE("like-point-purchase"),
    MESSAGE_CHAT("message-talk"),
    NOTHING("nothing"),
    OTHER("other"),
    OTHER_BANNER("other-banner"),
    ONLINE_DISPLAY("online_display"),
    PUSH("push"),
    SEARCH_CONDITION("search-condition"),
    SEARCH_SORT("search-sort"),
    SETTING("setting"),
    VISITOR("visitor"),
    SHOT_DATE("shotdate"),
    SEARCH_NORMAL("search_normal"),
    MESSAGE_MATCHING_LIST("message-matchingList"),
    MESSAGE_CHAT_LIST("message-talkList"),
    PLAN_INTRO_LP("planIntro-LP"),
    PREMIUM_OPTION_SUMMARY_SHEET("premium_option_summary_sheet"),
    BEGINNER_PACKAGE("beginner-package"),
    MESSAGE("message"),
    PAIRS_STORE("pairs-store"),
    WEB_PAIRS_STORE("pairsStore"),

    MEMBER_STATUS("member-status"),
    PRIVATE_MODE_SETTING("private-mode-setting"),
    // 受け取ったいいね
    RECEIVE_LIKE("receive_like"),
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, and a null or unlisted key returns null rather
         * than NOTHING or OTHER.
         */
        fun fromKey(key: String?): PageViewLogSourceKey? {
            return PageViewLogSourceKey.entries.firstOrNull { it.key == key }
        }
    }
}
