/*
 * Gives each restriction a selection cap: No carries zero, ThreeLimits three.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

enum class ProfileSelectionRestrictions(val limitNumber: Int) {
    No(0),
    /**
     * 3つまで選択可能
     */
    ThreeLimits(3)
}
