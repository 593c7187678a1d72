/*
 * Serializable holder for a card scan's results: nonce, certificate, signatures, personal info
 * content and verification public key, all as strings, three of them under snake_case names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanData")
data class MyNumberCardScanData(
    val nonce: String,
    val certificate: String,
    val signature: String,
    @SerialName("authentication_signature")
    val authenticationSignature: String,
    @SerialName("personal_info_content")
    val personalInfoContent: String,
    @SerialName("verification_public_key")
    val verificationPublicKey: String
)
