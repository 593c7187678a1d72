/*
 * Maps each MyNumberCardScanHashAlgorithm to the x509 HashAlgorithm of the same name. The when has
 * no else, so a new constant fails to compile until it is mapped.
 */
package unnamed

import jp.co.sellafen.verify.x509.HashAlgorithm
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm

fun MyNumberCardScanHashAlgorithm.toHashAlgorithm(): HashAlgorithm = when (this) {
    MyNumberCardScanHashAlgorithm.SHA256 -> HashAlgorithm.SHA256
    MyNumberCardScanHashAlgorithm.SHA384 -> HashAlgorithm.SHA384
    MyNumberCardScanHashAlgorithm.SHA512 -> HashAlgorithm.SHA512
}
