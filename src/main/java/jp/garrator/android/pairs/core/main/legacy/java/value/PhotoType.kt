package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * 写真の種別
 *
 * @property key アップロードリクエストに渡すkey
 */
enum class PhotoType(val key: String) {
    /**
     * 年齢証明
     */
    USER_AGE_PROOF("user_age_proof"),

    /**
     * サブ写真
     */
    USER_SUB("user_sub"),

    /**
     * メイン写真
     */
    USER_MAIN("user_main"),

    /**
     * コミュニティ
     */
    COMMUNITY("community"),

    /**
     * メッセージ
     */
    MESSAGE("message"),

    /**
     * コミットメンバーシップオプション用メイン写真
     */
    USER_COMMITTED_OPTION_MAIN("user_commit_membership_main"),

    /**
     * コミットメンバーシップオプション用身分証
     */
    USER_COMMITTED_OPTION_IDENTIFICATION("user_commit_membership_identification"),

    /**
     * シングル証
     */
    USER_SINGLE_PROOF("user_single_proof"),
    
    /**
     * コミュニティ でピンポストに使用する画像
     */
    PINNED_COMMUNITY("pinned_community"),
}
