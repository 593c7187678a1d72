/*
 * Matching stages with integer codes: 1 for matching, 2 for messaging.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.message

enum class MatchingStatus(val status: Int) {
    IN_MATCHING(1),
    IN_MESSAGING(2),
}
