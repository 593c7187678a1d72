/*
 * Runs smart-card commands over a ReaderSession: selecting an application, reading binary files,
 * signing and verifying a PIN, each built with ApduCommands and sent with transceive. Every
 * checked reply passes through checkResponse, which turns an ErrorBase status word into
 * CommandExecutionException, so subclasses get either data or an exception. EFIDs are
 * range-checked, then sent either as a short EFID in P1 or as a two-byte file identifier. selectAP
 * is the only method that connects the session.
 */
package jp.co.sellafen.verify.mynacard

import jp.co.sellafen.verify.driver.CommandExecutionException
import jp.co.sellafen.verify.driver.ReaderSession
import unnamed.ApduCommands
import unnamed.ResponseApdu
import unnamed.ResultCode

open class BaseAP(private val session: ReaderSession) {

    // The EFID has to fit into the 5 bits of a short EFID.
    private fun checkEfid(efId: Byte) {
        if (efId >= 0x1F) {
            throw IllegalArgumentException("EFID must be less than 0b00011111")
        }
    }

    // SW1 and SW2 shall be checked.
    private fun checkResponse(apdu: ResponseApdu) {
        val code = ResultCode.resolve(apdu.getSw1(), apdu.getSw2())
        if (code is ResultCode.ErrorBase) {
            throw CommandExecutionException(code)
        }
    }

    // Select elementary file whose EFID is specified.
    private suspend fun selectFile(efId: Byte)  {
        checkEfid(efId)

        // P1 2 with P2 12 (0x0C) selects an elementary file under the current DF and asks for no
        // response data; the identifier is sent as two bytes with a zero high byte.
        val command = ApduCommands.select(
            dfEfId = 2,
            sfId = 12,
            data = byteArrayOf(0x00, efId)
        )
        val res = session.transceive(command.bytes)
        checkResponse(res)
    }

    // Short EFID is obtained by keeping the low 5 bits and setting 100b as its leading 3 bits.
    private fun toShortEfid(EFID: Byte): Byte {
        // For example, EFID 0x05 becomes 0x05 and 0x1F = 0x05, then or 0x80 = 0x85.
        return (EFID.toInt() and 0x1F or 0x80).toByte()
    }

    // Read a file due to the (short) EFID and length
    protected suspend fun readBinary(efid: Byte, len: Int): ByteArray {
        checkEfid(efid)

        require(len in 1..65536) {
            "Length must be between 1 and 65536"
        }

        // If the reader supports Extended Length APDU,
        // then send ReadBinary APDU, response will be Response APDU[data].
        // If not all requested bytes were returned, fall back to chunked reading.
        if (session.isExtendedLengthSupported) {
            val extRes = session.transceive(
                ApduCommands.readBinary(
                    dfEfId = toShortEfid(efid),
                    sfId = 0x00,
                    le = len
                ).bytes
            )
            // Only a reply carrying exactly len bytes is checked and returned; a shorter one skips
            // checkResponse and falls through to the chunked path.
            if (extRes.getData().size == len) {
                checkResponse(extRes)
                return extRes.getData()
            }
        }

        // Else, ReaderWriter shall select file first,
        selectFile(efid)

        // and then read binary by Command APDU with 256 bytes or less
        // at the offset given by P1 (high 7 bits) and P2 (low 8 bits)
        var res = ByteArray(0)
        val maxLen = 256
        // The offset comes from the bytes already received; for len 600 this requests 256 bytes at
        // offset 0, 256 at offset 256 (P1 0x01, P2 0x00), then 88 at offset 512 (P1 0x02, P2
        // 0x00).
        do {
            val req = ApduCommands.readBinary(
                dfEfId = (res.size shr 8 and 0x7F).toByte(),
                sfId = res.size.toByte(),
                le =
                    if (res.size + maxLen < len)
                        maxLen
                    else
                        len - res.size
            )
            val reqRes = session.transceive(req.bytes)
            checkResponse(reqRes)
            res += reqRes.getData()
        } while (res.size < len)
        return res
    }

    protected suspend fun selectAP(DF: ByteArray) {
        session.connect()
        // P1 4 selects by DF name, which is given in DF, and P2 12 (0x0C) asks for no response
        // data.
        val cmd = ApduCommands.select(dfEfId = 4, sfId = 12, data = DF)
        val response = session.transceive(cmd.bytes)
        checkResponse(response)
    }

    // Sign with a key file (EF) whose EFID is specified.
    // The data to be signed must not exceed 245 bytes.
    protected suspend fun sign(efid: Byte, data: ByteArray): ByteArray {
        checkEfid(efid)

        require(data.size in 0..245) {
            "Sign target digest length must be between 0 and 245"
        }

        val signRes = session.transceive(
            ApduCommands.performSecurityOperation(
                toShortEfid(efid),
                data
            ).bytes
        )
        checkResponse(signRes)
        return signRes.getData()
    }

    // Verify a PIN against the key file (EF) whose EFID is specified
    protected suspend fun verify(efId: Byte, pin: String) {
        checkEfid(efId)

        val command = ApduCommands.verify(
            pinId = toShortEfid(efId),
            data = pin.encodeToByteArray()
        )
        val verifyRes = session.transceive(command.bytes)
        checkResponse(verifyRes)
    }

}
