/*
 * Maps each event attribute constant to a fixed tag string, read through tag. The tags follow no
 * single naming style, mixing camelCase, hyphens and underscores, so they cannot be derived from
 * the constant names and must be matched exactly. Each tag is distinct, and NONE has the only
 * empty one.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class EventAttributeContent(val tag: String) {
    NONE(""),
    HOME("home"),
    TALK("talk"),
    SHOT_DATE("shotDate"),
    /**
     * This tag drops the shot-date prefix, unlike SHOT_DATE, whose tag is shotDate.
     */
    SHOT_DATE_WAITING("waiting"),
    SHOT_DATE_CHECK_IN("checkin"),
    SHOT_DATE_CHANGE_TALK_TOPIC("change-talk-topic"),
    COMMUNITY_TODAYS_PARTICIPANTS("todays_community_participants"),
    COMMUNITY_PHOTO_EDIT("community_photo_edit"),
    GET_LIKE("get_like"),
    MESSAGE("message"),
    OTHER("other"),
    // Premium
    PREMIUM("premium"),
    PREMIUM_ENTRANCE("premium-entrance"),
    FEMALE_PREMIUM("female_premium"),
    COMMIT_MEMBERSHIP("commit_membership"),
    IDENTITY_VERIFICATION("identity_verification"),
    READ_MARK_PURCHASE("read_mark-purchase"),
    /**
     * This tag mixes hyphens, underscores and camelCase, so any matching must keep its exact
     * spelling.
     */
    READ_MARK_PREMIUM_LP("read-mark_premiumOption-LP"),
    UPLOAD("upload"),
    TAKE_PHOTO("take_photo"),
    PARTNER_INFO("partner_info"),
    // Prompt
    PROMPT_UNANSWERED_QUESTION("prompt_unanswered_question"),
    PROMPT_REVEAL_BUTTON("prompt_reveal_button"),
    PROMPT_ANSWER_BUTTON("prompt_answer_button"),

    PAID_ENTRANCE("paid-entrance"),
    PREFERENCE_PREMIUM("preference-premium"),

    //本人確認
    PROCEED_TO_AGE_VERIFICATION("proceed_to_age_verification"),

    /**
     * 相手のプロフィール詳細を表示
     */
    TO_PARTNER_DETAIL("to_partner_detail"),

    /**
     * This tag is camelCase, unlike most tags here.
     */
    PROFILE_MISSIONS("profileMissions"),

    TUTORIAL_START("tutorial_start"),
    TUTORIAL_END("tutorial_end"),
    START_BUTTON("start_button"),

    NO_DATA("no_data"),

    PARTNER_CAROUSEL("partner_carousel"),

    PARTNER_CARD("partner_card"),


    SURVEY("survey"),

    NO_PARTNER("no_partner"),

    CHECK_REAL_MIND_MATCH_BUTTON("check_real_mind_match_button"),

    SETTING_LIKE_FILTER("setting_like_filter"),
    USER_LIKE_FILTER("user_like_filter");

}
