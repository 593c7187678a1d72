/*
 * Recognises a JPKI token by comparing the hex of the first 32 bytes with a fixed label.
 */
package jp.co.sellafen.verify.mynacard.jpki

import unnamed.toHexString

data class PKCS11TokenInfo(private val rawData: ByteArray) {
    private val label: String =
        rawData.take(32).joinToString("") { it.toHexString() }

    fun isJpkiToken(): Boolean {
        return label == "4a504b494150494343544f4b454e322020202020202020202020202020202020"
    }
}
