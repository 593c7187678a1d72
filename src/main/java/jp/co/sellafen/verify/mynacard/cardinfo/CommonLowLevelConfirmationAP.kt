/*
 * Implements the CrudStore operations as commands on BaseAP. clear selects the AP by its
 * identifier, and rename issues verify with the given string. The reads and the sign map to
 * readBinary and sign with fixed parameter pairs. Every result passes through the translator, so
 * with IdentityByteTransformer callers get the card's raw bytes.
 */
package jp.co.sellafen.verify.mynacard.cardinfo

import jp.co.sellafen.verify.driver.ReaderSession
import jp.co.sellafen.verify.mynacard.BaseAP
import unnamed.BytesCodec
import unnamed.applyFilter
import unnamed.intArrayToBytes
import unnamed.CrudStore

class CommonLowLevelConfirmationAP<Data>(
    session: ReaderSession,
    platformDataTranslator: BytesCodec<Data>,
) : BaseAP(session), CrudStore<Data> {
    private val translator: BytesCodec<Data>

    init {
        this.translator = platformDataTranslator
    }

    override suspend fun clear() {
        selectAP(initCommand)
    }

    override suspend fun readPersonalInfoContent(): Data {
        // Only this read passes its bytes through ByteUtils.applyFilter before decoding.
        return translator.decode(readBinary(0x02, 0x157A).applyFilter())
    }

    override suspend fun signWithAuthenticationPrivateKey(data: Data): Data {
        // The data is encoded to bytes for the sign command, and the card's reply is decoded back.
        val array = translator.encode(data)
        return translator.decode(sign(0x1A, array))
    }

    override suspend fun rename(newSourceName: String) {
        // rename carries the password; CommonConfirmationAP passes the normalized verification
        // number here.
        verify(0x12, newSourceName)
    }

    override suspend fun readVerificationPublicKey(): Data {
        return translator.decode(readBinary(0x04, 0x0238))
    }

    override suspend fun readAPInfo(): Data {
        return translator.decode(readBinary(0x03, 0x0140))
    }

    /**
     * Holds the fixed identifier shared by every instance for selecting the AP in clear.
     */
    private companion object {
        // AP identifier used to select this AP
        private val initCommand = (
            intArrayOf(
                0xD3,
                0x92,
                0x10,
                0x00,
                0x31,
                0x00,
                0x01,
                0x01,
                0x04,
                0x02,
            )
        ).intArrayToBytes()
    }
}
