/*
 * Parses review status strings.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class IdentityVerificationReviewStatusType(val status: String) {
    Created("Created"),
    Ok("OK"),
    Reviewing("Reviewing"),
    Failed("Failed"),
    Yet("Yet");

    companion object {
        fun fromStatus(status: String): IdentityVerificationReviewStatusType {
            // first throws NoSuchElementException when no status matches, and matching is
            // case-sensitive, so ok won't find Ok's OK.
            return values().first { it.status == status }
        }
    }
}
