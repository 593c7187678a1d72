/*
 * Bundles personal-info content with the key, signature, digest and hash algorithm used to verify
 * it, and is generic over the data type.
 */
package unnamed

import jp.co.sellafen.verify.x509.HashAlgorithm

data class VerifiablePersonalInfoContent<Data>(
    val verificationPublicKey: Data,
    val authenticationSignature: Data,
    val digest: Data,
    val hashAlgorithm: HashAlgorithm,
    val personalInfoContent: Data,
)
