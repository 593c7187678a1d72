/*
 * Names the screen attached to an event as an attribute, each constant carrying its exact tag
 * string. Nothing here maps a string back to a constant. Tags follow no single casing or separator
 * pattern and often differ from the constant name, so a tag can't be derived from the name, and
 * renaming a constant leaves its tag unchanged.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

/**
 * tag is case-sensitive text, so compare and send it exactly as written, since some entries differ
 * only in case or separator.
 */
enum class EventAttributeScreen(
    val tag: String
) {
    /**
     * Search-Normal and search_normal, the tag of the next entry, differ only in case and
     * separator, so they are two distinct values; lowercasing or normalizing tags would merge
     * them.
     */
    SEARCH_NORMAL("Search-Normal"),
    SEARCH_NORMAL_TOP_BANNER("search_normal"),
    /**
     * This tag keeps the underscore prefix of the entry above and adds a hyphenated suffix, so one
     * tag can mix both separators.
     */
    SEARCH_NORMAL_FILTER("search_normal-filter"),

    TALK("Talk"),

    PARTNER_DETAIL("partnerDetail"),
    /**
     * This sub-view joins the parent tag and its suffix with an underscore, while entries such as
     * receiveLike-swipeUser use a hyphen.
     */
    PARTNER_DETAIL_COMMUNITY_PHOTO("partnerDetail_community_photo"),

    SEARCH_SET_CONDITION("search-setCondition"),

    COMMUNITY("community"),
    COMMUNITY_DETAIL("communityDetail"),
    /**
     * The constant name says HOPPING while the tag names a community photo screen, so code that
     * needs the tag must read tag rather than build it from name.
     */
    COMMUNITY_DETAIL_HOPPING("community_detail_community_photo"),
    COMMUNITY_RECOMMEND_LIST("community-recommendList"),
    COMMUNITY_CATEGORY_LIST("community-categoryList"),
    COMMUNITY_SEARCH("community-search"),
    COMMUNITY_PHOTO_UPLOAD_SELECT_COMMUNITY("community_photo_upload_select_community"),

    RECEIVE_LIKE("receiveLike"),
    RECEIVE_LIKE_BOTTOM_SHEET("receiveLike_bottomSheet"),
    RECEIVE_LIKE_SWIPE_USER("receiveLike-swipeUser"),
    RECEIVE_LIKE_SKIP("receiveLike-skip"),

    /**
     * Constants named MESSAGE_CHAT carry tags that say talk, here and in the sticker entries
     * below.
     */
    MESSAGE_CHAT_LIST("message-talkList"),
    MESSAGE_CHAT("message-talk"),

    OTHER("other"),
    OTHER_MYPAGE_EDIT("other-mypage-edit"),

    VISITOR("visitor"),

    LIKED("liked"),

    FAVORITE("favorite"),

    // Group Talk
    GROUP_TALK_TOP("roomList"),
    /**
     * The group talk tags share no single prefix: the top entry uses roomList, this one adds
     * _talk-list to it, and the rest use group_talk_ or nothing at all.
     */
    GROUP_TALK_TALK_LIST("roomList_talk-list"),
    GROUP_TALK_GIFT_SELECT("group_talk_gift_select"),
    GROUP_TALK_PARTNER_GIFTS("group_talk_gift_received_list"),
    /**
     * half-modal has no prefix, so the constant name is the only place this enum ties it to group
     * talk.
     */
    GROUP_TALK_HALF_MODAL("half-modal"),
    GROUP_TALK_WAITING("group_talk_waiting_room"),
    GROUP_TALK_ONGOING("group_talk_ongoing_room"),
    GROUP_TALK_APPROACH("group_talk_approach"),
    GROUP_TALK_RANDOM_BOX_PROBABILITY("group_talk_random_box_probability"),

    // Chat Sticker
    MESSAGE_CHAT_STICKER_SELECTION_VIEW("message-talk-sticker_selection_view"),
    MESSAGE_CHAT_STICKER_DIALOG("message-talk-sticker_dialog"),
    MESSAGE_CHAT_STICKER_ACTION_SHEET("message-talk-sticker_action_sheet"),
    MESSAGE_TALK_DIALOG("message-talk-dialog"),

    // Shot Date
    SHOT_DATE_INTRO_SPLASH("shotDate-Intro-Splash"),
    SHOT_DATE_INTRO_TUTORIAL("shotDate-Intro-Tutorial"),
    SHOT_DATE_INTRO_SETTINGS_DATE_AREA("shotDate-Intro-Settings-dateArea"),
    SHOT_DATE_INTRO_SETTINGS_GUIDELINE("shotDate-Intro-Settings-guildeline"),
    SHOT_DATE_THEME_LIST("shotDate-themeList"),
    SHOT_DATE_THEME_LIST_DIALOG("shotDate-themeList-dialog"),
    SHOT_DATE_CHOICE_START_CALL("shotDate-Choice-startCall"),
    SHOT_DATE_CALL_SELECT_NEXT("shotDate-Call-selectNext"),
    /**
     * The trailing 0 is part of both the name and the tag and is copied as is.
     */
    SHOT_DATE_CALL_FORCED_EXIT0("shotDate-Call-forcedExit0"),
    SHOT_DATE_VOICE_CHAT_CALL("shotDate-voiceChat-call"),
    // Safety center
    SAFETY_CENTER("safetyCenter"),
    SAFETY_AYS("safety_ays"),

    // Search Grouping
    SEARCH_GROUPING("search_grouping"),

    // Action Sheet
    ACTION_SHEET("action_sheet"),

    // Onboarding
    ONBOARDING_ENQUETE("onboarding-enquete"),

    ONBOARDING_DETAIL_SETUP_START("onboarding-detail_setup_start"),
    ONBOARDING_DETAIL_JOB("onboarding-detail_job"),
    ONBOARDING_DETAIL_HOLIDAY("onboarding-detail_holiday"),
    /**
     * The constant says ROUTINE while the tag says holiday_tag.
     */
    ONBOARDING_DETAIL_HOLIDAY_ROUTINE("onboarding-detail_holiday_tag"),
    ONBOARDING_DETAIL_LODGER("onboarding-detail_lodger"),
    ONBOARDING_DETAIL_HEIGHT("onboarding-detail_height"),
    ONBOARDING_DETAIL_BODY_BUILD("onboarding-detail_body_build"),
    ONBOARDING_DETAIL_DRINKING("onboarding-detail_drinking"),
    ONBOARDING_DETAIL_SMOKING("onboarding-detail_smoking"),
    ONBOARDING_DETAIL_RELIGION("onboarding-detail_religion"),
    ONBOARDING_DETAIL_SOCIABILITY("onboarding-detail_sociability"),
    ONBOARDING_DETAIL_ANNUAL_INCOME("onboarding-detail_annual_income"),
    ONBOARDING_DETAIL_EDUCATION("onboarding-detail_education"),

    ONBOARDING_COMMUNITY_SETUP_START("onboarding-community_setup_start"),
    ONBOARDING_COMMUNITY_SELECT("onboarding-community_select"),
    ONBOARDING_COMMUNITY_CONFIRM("onboarding-community_confirm"),

    ONBOARDING_PHOTO_SETUP_START("onboarding-photo_setup_start"),
    ONBOARDING_PHOTO_ADVICE_ADD_PHOTO("onboarding-photo_advice_add_photo"),
    ONBOARDING_PHOTO_ADVICE_BAD_SAMPLE("onboarding-photo_advice_bad_sample"),
    ONBOARDING_PHOTO_ADVICE_BETTER("onboarding-photo_advice_better"),
    ONBOARDING_PHOTO_HELP("onboarding-photo_help"),
    ONBOARDING_PHOTO_SETTING("onboarding-photo_setting"),
    ONBOARDING_PHOTO_SELECT_HALF_MODAL("onboarding-photo_select_half_modal"),

    ONBOARDING_GENERATE_SELF_INTRODUCTION("onboarding-generate_self_introduction"),
    ONBOARDING_FINAL_PREVIEW("onboarding-final_preview"),
    ONBOARDING_EDIT_SELF_INTRODUCTION("onboarding-edit_self_introduction"),

    // 年齢確認
    AGE_VERIFICATION_ID_TYPE("age_verification_id_type"),
    AGE_VERIFICATION_TAKING_PHOTO("age_verification_taking_photo"),
    AGE_VERIFICATION_RESULT_OK("age_verification_result_ok"),
    AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE("age_verification_result_ng_submit_possible"),
    AGE_VERIFICATION_START_TAKING_PHOTO("age_verification_start_taking_photo"),
    AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE("age_verification_result_ng_submit_impossible"),
    AGE_VERIFICATION_SUBMITTED("age_verification_submitted"),
    AGE_VERIFICATION_UPLOAD_IMAGE("age_verification_upload_image"),
    AGE_VERIFICATION_DOCUMENT_CAPTURE("age_verification_document_capture"),
    /**
     * This tag mixes separators: an underscore-joined prefix ends in the hyphenated message-talk.
     */
    AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT("age_verification_entrance_via_message-talk"),
    AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION("age_verification_cannot_change_age_caution"),

    // 本人確認
    // LP
    IDENTITY_VERIFICATION_LP("identity_verification_lp"),
    // 本人確認書類タイプ選択画面
    IDENTITY_VERIFICATION_INSTRUCTION("identity_verification_instruction"),
    // 本人確認書類撮影
    IDENTITY_VERIFICATION_TAKING_PHOTO("identity_verification_taking_photo"),
    IDENTITY_VERIFICATION_RESULT_NG("identity_verification_result_ng"),
    // 審査 OK ページ
    IDENTITY_VERIFICATION_RESULT_OK("identity_verification_result_ok"),
    // 本⼈確認ステータス確認画面
    IDENTITY_VERIFICATION_CC_CHECK("identity_verification_cc_check"),
    // 同意画面
    IDENTITY_VERIFICATION_CONSENT_PAGE("identity_verification_consent_page"),

    // マイナンバー
    MY_NUMBER_VERIFICATION_CONSENT("mynumber_verification_consent"),
    /**
     * The my number tags shorten or rename parts of the constant names: PASSWORD becomes pw here,
     * and on the next two entries DOB becomes birthday and EXPIRY_YEAR becomes expiry_date.
     */
    MY_NUMBER_VERIFICATION_ENTER_PASSWORD("mynumber_verification_enter_pw"),
    MY_NUMBER_VERIFICATION_ENTER_DOB("mynumber_verification_enter_birthday"),
    MY_NUMBER_VERIFICATION_ENTER_EXPIRY_YEAR("mynumber_verification_enter_expiry_date"),
    MY_NUMBER_VERIFICATION_ENTER_SECURITY_CODE("mynumber_verification_enter_security_code"),
    MY_NUMBER_VERIFICATION_SCAN("mynumber_verification_scan"),
    MY_NUMBER_VERIFICATION_SUCCESS("mynumber_verification_success"),
    MY_NUMBER_VERIFICATION_ERROR("mynumber_verification_error"),

    /**
     * beginners_package_popup and beginner_package-dialog, further down, spell the package part
     * differently, so they can't be matched by a shared prefix.
     */
    BEGINNERS_PACKAGE_POPUP("beginners_package_popup"),
    AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP("age_verification_entrance_via_beginners_package_popup"),
    PROMPT_SWIPE("prompt_swipe"),
    PROMPT_ANSWER_INPUT("prompt_answer_input"),
    PROMPT_QUESTION_AND_ANSWER_LIST("prompt_question_and_answer_list"),

    // 初心者応援パッケージ
    BEGINNER_PACKAGE_DIALOG("beginner_package-dialog"),
    SEARCH_GROUP_SHEET("search_group-sheet"),

    SETTING_OFFLINE_STATUS_DIALOG("setting-offline_status-dialog"),
    PRIVATE_MODE_SETTING("setting_privateMode"),

    PROFILE_EDIT("profileEdit"),

    PROFILE_IMAGE_EDIT("profileImageEdit"),

    /**
     * The tag is plural, components, while the constant is singular.
     */
    PARTNER_DETAIL_COMPONENT("partnerDetail_components"),

    // 受信したいいね空画面
    RECEIVE_LIKE_EMPTY("receiveLike_empty"),

    REAL_MIND("real_mind"),
    /**
     * Inserting entries anywhere but the end shifts the ordinal of every later constant, though
     * tag values stay fixed.
     */
    REAL_MIND_HOME("real_mind_home"),
    // いいねフィルター
    LIKE_FILTER_LP("likeFilter-LP")
}
