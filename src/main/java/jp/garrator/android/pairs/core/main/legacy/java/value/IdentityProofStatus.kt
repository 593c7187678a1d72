/*
 * Turns an integer status code into one of three constants; Unknown has no code, so its id reads
 * -1.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

/**
 * 身分証ステータス
 */
enum class IdentityProofStatus(private val internalId: Int?) {
    /** 認証済み */
    Verified(1),

    /** 未認証 */
    NotVerified(2),

    /** ステータスなし */
    Unknown(null),

    ;

    // internalId を持たない場合は -1 を返す
    val id: Int
        get() = internalId ?: -1

    companion object {
        /**
         * An unmatched id, including -1, gives Unknown, because Unknown's null internalId never
         * equals an Int.
         */
        fun fromId(id: Int): IdentityProofStatus {
            return IdentityProofStatus.entries.firstOrNull { it.internalId == id } ?: Unknown
        }
    }
}
