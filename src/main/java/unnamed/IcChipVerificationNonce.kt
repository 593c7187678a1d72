/*
 * Immutable pair of a nonce string and its MyNumberCardScanHashAlgorithm, with value equality.
 */
package unnamed

import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm

data class IcChipVerificationNonce(
    val nonce: String,
    val hashAlgorithm: MyNumberCardScanHashAlgorithm
)
