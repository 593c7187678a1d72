/*
 * Achievement kinds with their string keys; only continuous login is defined.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class AchievementType(val type: String) {
    CONTINUOUS_LOGIN("continuous_login"),
}
