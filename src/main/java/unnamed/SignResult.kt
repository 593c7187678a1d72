/*
 * What the JPKI AP's signing gives (AbstractJPKIAP): the signing certificate, the signature, the signed data and its
 * hash algorithm.
 */
package unnamed

import jp.co.sellafen.verify.x509.HashAlgorithm

data class SignResult<Data>(
    val certificate: Data,
    val signature: Data,
    val data: Data,
    val hashAlgorithm: HashAlgorithm,
)
