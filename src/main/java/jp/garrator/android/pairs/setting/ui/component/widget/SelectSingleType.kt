/*
 * Enumerates single-select setting types; DAILY_LIKED_LIMIT is currently the only constant.
 */
package jp.garrator.android.pairs.setting.ui.component.widget

enum class SelectSingleType {

    /**
     * 毎日の「いいね」の使用数
     */
    DAILY_LIKED_LIMIT,
}
