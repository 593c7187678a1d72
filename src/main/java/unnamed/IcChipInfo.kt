/*
 * What the identity-verification landing screen logs with its IC-chip screen event: the step (1
 * before any record, 2 after), whether a consent is already given, whether the account is frozen,
 * whether identity proof is verified, and whether NFC is on.
 */
package unnamed

data class IcChipInfo(
    val verificationStep: Int,
    val hasExistingConsent: Boolean,
    val verificationFrozen: Boolean,
    val identityProofVerified: Boolean,
    val nfcStatusEnabled: Boolean,
)
