/*
 * Reward kinds; LIKE is the only constant defined here.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class RewardType {
    LIKE
}
