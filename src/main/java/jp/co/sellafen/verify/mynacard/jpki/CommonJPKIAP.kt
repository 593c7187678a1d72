/*
 * Supplies the initialize hook over a CommonLowLevelJPKIAP that passes raw bytes unchanged: it
 * selects the application, reads token info, and throws UnsupportedVersionException unless the
 * label marks a JPKI token.
 */
package jp.co.sellafen.verify.mynacard.jpki

import jp.co.sellafen.verify.driver.ReaderSession
import jp.co.sellafen.verify.mynacard.UnsupportedVersionException
import unnamed.BytesCodec
import unnamed.IdentityByteTransformer

class CommonJPKIAP<Data>(session: ReaderSession, translator: BytesCodec<Data>) :
    AbstractJPKIAP<Data>(
        CommonLowLevelJPKIAP(session, IdentityByteTransformer),
        translator,
    ) {

    override suspend fun initialize() {
        lowLevel.clearAll()

        val data = lowLevel.load()
        val tokenInfo = PKCS11TokenInfo(data)
        if (!tokenInfo.isJpkiToken()) {
            throw UnsupportedVersionException()
        }
    }
}
