/*
 * Binds the confirmation flow to a reader session through CommonLowLevelConfirmationAP with an
 * identity transform, so the low-level store yields raw bytes that the outer translator converts.
 */
package jp.co.sellafen.verify.mynacard.cardinfo

import jp.co.sellafen.verify.driver.ReaderSession
import jp.co.sellafen.verify.mynacard.UnsupportedVersionException
import unnamed.BytesCodec
import unnamed.IdentityByteTransformer
import unnamed.TlvParser

class CommonConfirmationAP<Data>(
    session: ReaderSession,
    translator: BytesCodec<Data>,
) : AbstractConfirmationAP<Data>(
    CommonLowLevelConfirmationAP(
        session,
        IdentityByteTransformer,
    ),
    translator,
) {
    override suspend fun initialize() {
        lowLevel.clear()
        val response = lowLevel.readAPInfo()
        val parser = TlvParser(response)
        // The first TLV element's value holds the version in its first byte; an empty value makes
        // this index throw.
        val array = parser.valueParser().next().getValue()
        // Only AP version 6 is supported
        if (array[0] != 6.toByte()) {
            throw UnsupportedVersionException()
        }
    }
}
