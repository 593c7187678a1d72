/*
 * Authenticates to a card with a verification number and builds a verifiable bundle of card
 * contents from a byte-level CrudStore. The read method normalizes and checks the password format,
 * runs the subclass's initialize hook, then verifies the password through rename. It then signs a
 * DigestInfo built from the hash of the data, and reads the public key and the personal content.
 * All card bytes are converted through the shared translator.
 */
package jp.co.sellafen.verify.mynacard.cardinfo

import jp.co.sellafen.verify.x509.HashAlgorithm
import unnamed.BytesCodec
import unnamed.CrudStore
import unnamed.DigestInfo
import unnamed.createDigestor
import unnamed.digest
import unnamed.PasswordValidator2
import unnamed.VerifiablePersonalInfoContent

/**
 * 券面事項確認AP
 */
abstract class AbstractConfirmationAP<Data>(
    protected val lowLevel: CrudStore<ByteArray>,
    private val translator: BytesCodec<Data>,
) {
    /**
     * 照合番号で認証を行い、検証可能な券面事項を読み出します。
     *
     * @param password  照合番号
     * @param data      ハッシュ化して認証用秘密鍵で署名するデータ
     * @param algorithm ハッシュアルゴリズム
     * @return 検証可能な券面事項
     */
    open suspend fun readPersonalInfoContentWithVerificationNumberB(
        password: String,
        data: Data,
        algorithm: HashAlgorithm
    ): VerifiablePersonalInfoContent<Data> {
        val sanitizedPassword = PasswordValidator2.normalizePassword(password)
        PasswordValidator2.validateFormat(sanitizedPassword)
        // initialize is the subclass hook; in CommonConfirmationAP it selects the AP and checks
        // its version, so it runs before any verify, sign or read below.
        initialize()
        lowLevel.rename(sanitizedPassword)
        val hash = digest(algorithm, translator.encode(data))
        val certResponse = lowLevel.readVerificationPublicKey()
        val cert = translator.decode(certResponse)
        val digestor = algorithm.createDigestor()
        val digestInfo =
            digest(algorithm, translator.encode(data))
        // The sign request pairs the digest with the digestor for the same algorithm and encodes
        // the result as DigestInfo bytes for the card.
        val signatureRequest = DigestInfo(digestor, digestInfo).encode()
        val signResponse = lowLevel.signWithAuthenticationPrivateKey(signatureRequest)
        val signature = translator.decode(signResponse)
        val applicantDigest = translator.decode(hash)
        val response = lowLevel.readPersonalInfoContent()
        val personInfo = translator.decode(response)
        // The result holds the key read, the signature, the digest, the algorithm and the content,
        // in that order.
        return VerifiablePersonalInfoContent<Data>(
            cert,
            signature,
            applicantDigest,
            algorithm,
            personInfo,
        )
    }

    protected abstract suspend fun initialize()
}
