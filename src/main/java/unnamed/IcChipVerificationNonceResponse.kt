/*
 * Deserializes a nonce response whose algorithm arrives under the JSON key hash_algorithm, and
 * converts it to the domain model.
 */
package unnamed

import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IcChipVerificationNonceResponse(
    private val nonce: String,
    @SerialName("hash_algorithm")
    private val hashAlgorithm: String,
) {

    /**
     * valueOf throws IllegalArgumentException unless the string exactly matches an enum constant
     * name.
     */
    fun toDomain() = IcChipVerificationNonce(
        nonce = nonce,
        hashAlgorithm = MyNumberCardScanHashAlgorithm.valueOf(hashAlgorithm)
    )
}
