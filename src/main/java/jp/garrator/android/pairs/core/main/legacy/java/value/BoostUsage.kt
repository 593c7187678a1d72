/*
 * Three boost states, telling current boosting apart from past use and no use.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class BoostUsage {
    BOOSTING,                       // 現在ブースト中
    NOT_BOOSTING_NO_EXPERIENCE,     // ブーストをまだ未経験
    NOT_BOOSTING_HAS_EXPERIENCE,    // ブースト期間が切れているが過去にブーストを使っている
}
