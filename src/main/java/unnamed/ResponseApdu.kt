/*
 * A card's response APDU (ReaderSession.transceive): the response data followed by the two status bytes SW1 SW2.
 */
package unnamed

class ResponseApdu(private val raw: ByteArray) {
    init {
        require(raw.size >= 2) { "A response APDU has at least its two status bytes" }
    }

    fun getData(): ByteArray = raw.copyOfRange(0, raw.size - 2)

    fun getSw1(): Byte = raw[raw.size - 2]

    fun getSw2(): Byte = raw[raw.size - 1]
}
