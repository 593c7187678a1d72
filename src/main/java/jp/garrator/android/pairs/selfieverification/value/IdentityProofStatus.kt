/*
 * Maps verification statuses to and from integer ids.
 */
package jp.garrator.android.pairs.selfieverification.value

enum class IdentityProofStatus(val id: Int) {
    Verified(1),
    Verifying(2),
    NotVerified(3);

    companion object {
        fun fromId(id: Int): IdentityProofStatus {
            // first throws NoSuchElementException when no status has the id, for example
            // fromId(4).
            return values().first { it.id == id }
        }
    }
}
