/*
 * The server's verdict on a scanned My Number card (MyNumberVerificationResult.toModel): the age
 * proof and identity proof statuses that it leaves the user with. The card counts as valid once it
 * proves the user's age, and as the user's own once it proves the user's identity.
 */
package unnamed

import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus

data class MyNumberVerification(
    val ageProofStatus: IdentityProofStatus,
    val identityProofStatus: IdentityProofStatus,
) {
    val isCardValid: Boolean get() = ageProofStatus == IdentityProofStatus.Verified

    val isOwnerMatched: Boolean get() = identityProofStatus == IdentityProofStatus.Verified
}

/** The same verdict under the name that the IC chip repository returns. */
typealias MyNumberVerificationModel = MyNumberVerification

/** A proof status by the server's numeric id (1 verified, 2 verifying, 3 not verified). */
fun Int.toVerificationStatus(): IdentityProofStatus = IdentityProofStatus.fromId(this)
