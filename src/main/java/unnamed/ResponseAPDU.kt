/*
 * Wraps a raw smart-card response and splits it into data and two trailing status bytes. Each
 * getter reads from the wrapped array, and data returns a fresh copy each time.
 */
package unnamed

/**
 * A response APDU made of [bytes]: the response data followed by two
 * status bytes. [bytes] must be at least 2 bytes long and the last 2
 * bytes represent the status of the message.
 *
 * @throws IllegalArgumentException if [bytes] is less than 2 bytes long.
 */
@JvmInline
value class ResponseAPDU(val bytes: ByteArray) {
    init {
        // This makes the indexes size - 2 and size - 1 valid for data, sw1 and sw2; a 2-byte
        // response has empty data.
        require(bytes.size >= 2) { "ResponseAPDU must be at least 2 bytes long" }
    }

    /**
     * The data contained in the response
     */

    public val data: ByteArray
    get() = bytes.copyOfRange(0, bytes.size - 2)

    /**
     * First status byte
     */

    public val sw1: UByte
    get() = bytes[bytes.size - 2].toUByte()

    /**
     * Second status byte
     */

    public val sw2: UByte
    get() = bytes[bytes.size - 1].toUByte()
}
