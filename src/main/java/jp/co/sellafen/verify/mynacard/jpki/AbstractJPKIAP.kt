/*
 * Signs data with the card's digital-signature key: normalize and validate the password, run the
 * subclass's initialize hook, hand the password to lowLevel.removeByKey, read the certificate,
 * then sign a DigestInfo through lowLevel.save.
 */
package jp.co.sellafen.verify.mynacard.jpki

import jp.co.sellafen.verify.x509.HashAlgorithm
import unnamed.BytesCodec
import unnamed.DataSource2
import unnamed.DigestInfo
import unnamed.createDigestor
import unnamed.PasswordValidator
import unnamed.SignResult

abstract class AbstractJPKIAP<Data>(
    protected val lowLevel: DataSource2<ByteArray>,
    private val translator: BytesCodec<Data>
) {
    open suspend fun signDigestWithDigitalSignatureSecretKey(
        password: String,
        data: Data,
        hashAlgorithm: HashAlgorithm,
    ): SignResult<Data> {
        val normalizedPassword = PasswordValidator.normalizePassword(password)
        PasswordValidator.validatePassword(normalizedPassword)
        // Runs first, since in CommonJPKIAP it selects the application that the later calls use.
        initialize()
        lowLevel.removeByKey(normalizedPassword)
        val certificate = translator.decode(lowLevel.loadLatest())
        val hasher = hashAlgorithm.createDigestor()
        // Data is encoded to bytes before wrapping, and the signature bytes returned by save are
        // decoded back to Data.
        val digestInfo = DigestInfo(hasher, translator.encode(data)).encode()
        val signature = translator.decode(lowLevel.save(digestInfo))

        return SignResult(
            certificate,
            signature,
            data,
            hashAlgorithm = hashAlgorithm,
        )
    }

    protected abstract suspend fun initialize()
}
