/*
 * Lists navigation states as string codes and finds a constant from its code. The constant names
 * say CommittedOption while the codes say commit_membership. fromCode compares against the code
 * string, not the name.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * ユーザーの閲覧状態
 *
 * @property code 閲覧状態を表すコード
 */
enum class UserBrowseState(val code: String) {
    /** いいね機能にやってきた */
    NavigationCardUILike("navigation_card_ui_like"),

    /** パス機能にやってきた */
    NavigationCardUINope("navigation_card_ui_nope"),

    /** Realチュートリアル */
    NavigationRealTutorialGuidanceMypage("navigation_real_tutorial_guidance_mypage"),

    /** 無料ブーストバナー */
    NavigationBoostFreeLikeBanner("navigation_boost_free_like_banner"),

    NavigationRegSurvey("navigation_reg_survey"),

    /** 画像プレビュー時にOpenプロフィールオプションにアクセス */
    NavigationCommittedOptionImagePreview("navigation_commit_membership_image_preview"),

    /** OpenProfileEditにアクセス*/
    NavigationCommittedOptionOpenProfileEdit("navigation_commit_membership_open_profile_edit");

    companion object {
        /**
         * The match is exact and case-sensitive, and an unknown code returns null, so the caller
         * chooses any fallback.
         */
        fun fromCode(code: String): UserBrowseState? {
            return UserBrowseState.entries.firstOrNull { it.code == code }
        }
    }
}
