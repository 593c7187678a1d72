/*
 * Maps the DataSource2 operations onto BaseAP card commands: clearAll selects the application,
 * removeByKey runs verify, load and loadLatest read binary data, and save runs sign; every result
 * is decoded through platformDataTranslator.
 */
package jp.co.sellafen.verify.mynacard.jpki

import jp.co.sellafen.verify.driver.ReaderSession
import jp.co.sellafen.verify.mynacard.BaseAP
import unnamed.BytesCodec
import unnamed.applyFilter
import unnamed.intArrayToBytes
import unnamed.DataSource2

class CommonLowLevelJPKIAP<Data>(
    session: ReaderSession,
    private val platformDataTranslator: BytesCodec<Data>
) : BaseAP(session), DataSource2<Data> {
    private companion object {
        // Identifier of the application selected by clearAll
        private val appSelectCommand = (
            intArrayOf(
                0xD3, 0x92, 0xF0, 0x00, 0x26, 0x01,
                0x00, 0x00, 0x00, 0x01
            )
        ).intArrayToBytes()
    }

    override suspend fun clearAll() {
        selectAP(appSelectCommand)
    }

    override suspend fun removeByKey(key: String) {
        verify(0x1B, key)
    }

    override suspend fun load(): Data {
        // These bytes feed PKCS11TokenInfo, whose check looks only at the first 32 bytes.
        val bytes = readBinary(0x06, 0xA0)
        return platformDataTranslator.decode(bytes)
    }

    override suspend fun save(data: Data): Data {
        val encoded = platformDataTranslator.encode(data)
        val result = sign(0x1A, encoded)
        return platformDataTranslator.decode(result)
    }

    override suspend fun loadLatest(): Data {
        val latest = readBinary(0x01, 0xF3C)
        // Unlike load, the bytes read here pass through ByteUtils.applyFilter before decoding.
        return platformDataTranslator.decode(latest.applyFilter())
    }

}
