/*
 * Reads a My Number card over one ReaderSession and returns the data it obtained together with
 * every error it met. scan opens a new session and stores it in readerSession. It then reads card
 * info and signs the nonce, each step in its own try so that a failure in one never skips the
 * other. Last, it makes a final call on the session and builds the result.
 */
package jp.garrator.android.pairs.ic_chip_verification.utils.mynumbercardscan

import android.app.Activity
import android.content.Context
import android.util.Base64

import jp.co.sellafen.verify.driver.CommandExecutionException
import jp.co.sellafen.verify.driver.ReaderSession
import jp.co.sellafen.verify.mynacard.cardinfo.CommonConfirmationAP
import jp.co.sellafen.verify.mynacard.jpki.CommonJPKIAP
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError

import unnamed.IdentityByteTransformer
import unnamed.Logger
import unnamed.MyNumberCardScanData
import unnamed.MyNumberCardScannerType
import unnamed.SignResult
import unnamed.ResultCode
import unnamed.VerifiablePersonalInfoContent
import unnamed.toBase64String
import unnamed.toHashAlgorithm

/**
 * マイナンバーカードを読み取り、読み取り結果と発生したエラーの一覧を返すクラス。
 */
internal class MyNumberCardScanner : MyNumberCardScannerType {

    /**
     * Holds the session from the latest scan; each scan overwrites it, and release reads it.
     */
    private var readerSession: ReaderSession? = null

    override fun release() {
        // Any exception from the call is swallowed, and the field is set to null only when that
        // call throws.
        runCatching {
            readerSession?.close()
        }.onFailure {
            readerSession = null
        }
    }

    override suspend fun scan(
        context: Context,
        activity: Activity,
        signPassword: String,
        authPassword: String,
        nonce: String,
        algorithm: MyNumberCardScanHashAlgorithm,
        onCloseFailure: () -> Unit
    ): Pair<MyNumberCardScanData, List<MyNumberCardVerificationError>> {
        val errors = mutableListOf<MyNumberCardVerificationError>()

        val newReaderSession = ReaderSession(context, activity).also {
            readerSession = it
        }

        val hashAlgorithm = algorithm.toHashAlgorithm()
        // Base64.decode throws IllegalArgumentException on malformed input, and because this line
        // sits outside the try blocks, that exception leaves scan. The decoded bytes feed both
        // steps, while the original string is echoed back in the result.
        val nonceBytes = Base64.decode(nonce, Base64.NO_WRAP)

        val signatureReader = CommonJPKIAP(newReaderSession, IdentityByteTransformer)
        val cardInfoReader = CommonConfirmationAP(newReaderSession, IdentityByteTransformer)

        // 読み取りに失敗した場合はエラーを記録して処理を続ける
        val verPersonalInfo: VerifiablePersonalInfoContent<ByteArray>? = try {
            cardInfoReader.readPersonalInfoContentWithVerificationNumberB(authPassword, nonceBytes, hashAlgorithm)
        } catch (e: Throwable) {
            // AuthNumberLocked is tested before the other errors, so a locked card maps to
            // INVALID_CARD_ERROR and any other error to SCAN_ERROR. A wrong number (63Cx) and other
            // statuses give VERIFICATION_B_ERROR, and a failure that is not a command failure
            // gives SCAN_ERROR.
            when (e) {
                is CommandExecutionException -> {
                    when (e.status) {
                        is ResultCode.RetryError ->
                            errors.add(MyNumberCardVerificationError.VERIFICATION_B_ERROR)
                        is ResultCode.CommandError.AuthNumberLocked -> errors.add(MyNumberCardVerificationError.INVALID_CARD_ERROR)
                        is ResultCode.ErrorBase ->
                            errors.add(MyNumberCardVerificationError.SCAN_ERROR)
                        else -> errors.add(MyNumberCardVerificationError.VERIFICATION_B_ERROR)
                    }
                }
                else -> errors.add(MyNumberCardVerificationError.SCAN_ERROR)
            }
            null
        }

        val signResult: SignResult<ByteArray>? = try {
            signatureReader.signDigestWithDigitalSignatureSecretKey(signPassword, nonceBytes, hashAlgorithm)
        } catch (e: Throwable) {
            // This uses the same mapping as the card-info step, except that a wrong password (63Cx) and unmatched
            // statuses give PASSWORD_ERROR, so errors can end with two entries.
            when (e) {
                is CommandExecutionException -> {
                    when (e.status) {
                        is ResultCode.RetryError ->
                            errors.add(MyNumberCardVerificationError.PASSWORD_ERROR)
                        is ResultCode.CommandError.AuthNumberLocked -> errors.add(MyNumberCardVerificationError.INVALID_CARD_ERROR)
                        is ResultCode.ErrorBase ->
                            errors.add(MyNumberCardVerificationError.SCAN_ERROR)
                        else -> errors.add(MyNumberCardVerificationError.PASSWORD_ERROR)
                    }
                }
                else -> errors.add(MyNumberCardVerificationError.SCAN_ERROR)
            }
            null
        }

        // This runs after both steps whatever their outcome; a throw here adds nothing to errors
        // but calls onCloseFailure and logs the message.
        try {
            newReaderSession.close()
        } catch (throwable: Throwable) {
            onCloseFailure()
            Logger.error("Failure to close Reader Session: ${throwable.message}")
        }

        // A field whose step failed becomes an empty string, e.g. a failed signing leaves
        // certificate and signature empty while the card-info fields stay filled.
        val data = MyNumberCardScanData(
            nonce = nonce,
            certificate = signResult?.certificate?.toBase64String() ?: "",
            signature = signResult?.signature?.toBase64String() ?: "",
            authenticationSignature = verPersonalInfo?.authenticationSignature?.toBase64String() ?: "",
            personalInfoContent = verPersonalInfo?.personalInfoContent?.toBase64String() ?: "",
            verificationPublicKey = verPersonalInfo?.verificationPublicKey?.toBase64String() ?: ""
        )
        return Pair(data, errors.toList())
    }
}
