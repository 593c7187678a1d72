/*
 * A plain stand-in for a My Number card on the NFC reader (a device): it answers the ISO 7816 command APDUs that the
 * card reading (jp.co.sellafen) sends, from the applications that it is given: SELECT (an AP by its DF name, then an
 * EF by its id), READ BINARY (the selected EF at an offset, or a short EF id in P1), VERIFY (a PIN of the AP, with
 * 63Cx for a wrong one and 6984 once the tries are used up) and the signing (80 2A: the data, a DigestInfo, signed with
 * the AP's RSA key under PKCS#1 v1.5, once that key's PIN is verified). Every answer ends with its status word.
 */
package standin.nfc

import java.security.PrivateKey
import javax.crypto.Cipher

class MyNumberCardStandIn(private val aps: List<Ap>, val extendedLength: Boolean = false) {
    /** An application: its DF name, its files by EF id, its PINs and signing keys by the EF id that names them. */
    class Ap(
        val name: ByteArray,
        val files: Map<Int, ByteArray>,
        val pins: Map<Int, String> = emptyMap(),
        val keys: Map<Int, PrivateKey> = emptyMap(),
        /** Which PIN EF unlocks each key EF. */
        val keyPins: Map<Int, Int> = emptyMap(),
    ) {
        val tries = pins.keys.associateWith { 3 }.toMutableMap()
        val verified = mutableSetOf<Int>()
    }

    private var ap: Ap? = null
    private var ef: Int? = null

    /** The commands received, in order. */
    val commands = mutableListOf<ByteArray>()

    fun transceive(apdu: ByteArray): ByteArray {
        commands += apdu
        val ins = apdu[1].toInt() and 0xFF
        val p1 = apdu[2].toInt() and 0xFF
        val p2 = apdu[3].toInt() and 0xFF
        return when (ins) {
            0xA4 -> select(p1, body(apdu))
            0xB0 -> read(p1, p2, le(apdu))
            0x20 -> verify(p2 and 0x1F, body(apdu))
            0x2A -> sign(p2 and 0x1F, body(apdu))
            else -> sw(0x6D00)
        }
    }

    private fun select(p1: Int, data: ByteArray): ByteArray {
        if (p1 == 4) {
            ap = aps.find { it.name.contentEquals(data) } ?: return sw(0x6A82)
            ef = null
            return sw(0x9000)
        }
        val id = ((data[0].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF)
        if (ap?.files?.containsKey(id) != true) return sw(0x6A82)
        ef = id
        return sw(0x9000)
    }

    private fun read(p1: Int, p2: Int, le: Int): ByteArray {
        val current = ap ?: return sw(0x6986)
        val (id, offset) = if (p1 and 0x80 != 0) (p1 and 0x1F) to p2 else ef to (((p1 and 0x7F) shl 8) or p2)
        val file = current.files[id ?: return sw(0x6986)] ?: return sw(0x6A82)
        if (offset > file.size) return sw(0x6B00)
        return file.copyOfRange(offset, minOf(file.size, offset + le)) + sw(0x9000)
    }

    private fun verify(id: Int, pin: ByteArray): ByteArray {
        val current = ap ?: return sw(0x6986)
        val wanted = current.pins[id] ?: return sw(0x6A88)
        val tries = current.tries.getValue(id)
        if (tries == 0) return sw(0x6984)
        if (String(pin) == wanted) {
            current.tries[id] = 3
            current.verified += id
            return sw(0x9000)
        }
        current.tries[id] = tries - 1
        return if (tries - 1 == 0) sw(0x6984) else sw(0x63C0 or (tries - 1))
    }

    private fun sign(id: Int, data: ByteArray): ByteArray {
        val current = ap ?: return sw(0x6986)
        val key = current.keys[id] ?: return sw(0x6A88)
        if (current.keyPins[id] !in current.verified) return sw(0x6982)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }
        return cipher.doFinal(data) + sw(0x9000)
    }

    private fun extended(apdu: ByteArray) = apdu.size > 5 && apdu[4].toInt() == 0

    private fun body(apdu: ByteArray): ByteArray =
        if (extended(apdu)) {
            val lc = ((apdu[5].toInt() and 0xFF) shl 8) or (apdu[6].toInt() and 0xFF)
            apdu.copyOfRange(7, 7 + lc)
        } else {
            apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF))
        }

    private fun le(apdu: ByteArray): Int =
        if (apdu.size == 7) (((apdu[5].toInt() and 0xFF) shl 8) or (apdu[6].toInt() and 0xFF)).let { if (it == 0) 65536 else it }
        else (apdu[4].toInt() and 0xFF).let { if (it == 0) 256 else it }

    private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())
}
