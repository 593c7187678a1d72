/*
 * Age proof states keyed by numeric id; fromId throws NoSuchElementException for ids other than 1
 * to 3.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class AgeProofStatus(val id: Int) {
    Verified(1), Verifying(2), NotVerified(3);

    companion object {
        fun fromId(id: Int): AgeProofStatus = values().first { it.id == id }
    }
}
