/*
 * Maps the integer status of the single proof to one of three constants.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * シングル証ステータス
 */
enum class SingleProofStatus(val value: Int) {
    /**
     * 未アップロード
     */
    NotVerified(2),

    /**
     * 提出済み
     */
    InReview(3),

    /**
     * 承認済み
     */
    Verified(1);

    companion object {
        fun fromValue(value: Int): SingleProofStatus {
            // Throws NoSuchElementException for any value other than 1, 2 or 3, since no fallback
            // constant exists.
            return SingleProofStatus.values().first { it.value == value }
        }
    }
}
