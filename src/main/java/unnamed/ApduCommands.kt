/*
 * Builds ISO 7816-4 APDU command byte arrays: CLA, INS, P1, P2, then optional length and data
 * fields. Each secondary constructor picks short or extended length encoding and passes the
 * finished array to the primary constructor. The companion factories fix CLA and INS for four
 * specific commands.
 */
package unnamed

@JvmInline
value class ApduCommands(val bytes: ByteArray) {

    // Command without data: short Le when it fits in one byte, extended Le otherwise
    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, le: Int) : this(
        if (le <= 256) {
            // Short case: Le is one byte. le = 256 becomes 0x00 through toByte(), which a short Le
            // reads as 256.
            ByteArray(5).apply {
                this[0] = cla
                this[1] = ins
                this[2] = p1
                this[3] = p2
                this[4] = le.toByte()
            }
        } else {
            // Extended case: a zero byte marks extended length, then Le follows as two big-endian
            // bytes. For example, le = 300 gives 00 01 2C.
            ByteArray(7).apply {
                this[0] = cla
                this[1] = ins
                this[2] = p1
                this[3] = p2
                this[4] = 0
                this[5] = (le shr 8).toByte() // Le MSB
                this[6] = le.toByte() // Le LSB
            }
        }
    )

    // Command with data: short Lc when it fits in one byte, extended Lc otherwise
    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, data: ByteArray) : this(
        if (data.size <= 255) {
            // Short Lc uses one byte and the data follows straight after it. For example, 3 data
            // bytes give CLA INS P1 P2 03 d0 d1 d2.
            byteArrayOf(cla, ins, p1, p2, data.size.toByte()) + data
        } else {
            // Extended Lc is a zero marker followed by two big-endian length bytes. For example,
            // 300 data bytes give 00 01 2C before the data.
            byteArrayOf(cla, ins, p1, p2, 0, (data.size shr 8).toByte(), data.size.toByte()) + data
        }
    )

    // Command with data and Le
    constructor(cla: Byte, ins: Byte, p1: Byte, p2: Byte, data: ByteArray, le: Int) : this(
        if (data.size <= 255 && le <= 256) {
            // When both lengths are short, there is one Lc byte before the data and one Le byte
            // after it.
            byteArrayOf(cla, ins, p1, p2, data.size.toByte()) + data + le.toByte()
        } else {
            // If either length is too big, both fields switch to extended form. Le is then two
            // bytes with no extra zero marker, because the marker before Lc already covers it.
            byteArrayOf(cla, ins, p1, p2, 0, (data.size shr 8).toByte(), data.size.toByte()) + data +
                byteArrayOf((le shr 8).toByte(), le.toByte())
        }
    )

    companion object {
        fun performSecurityOperation(
            keyType: Byte,
            data: ByteArray
        ): ApduCommands {
            // le = 0 fits the short form, so it is encoded as a trailing 0x00 Le byte after the
            // data.
            return ApduCommands(
                cla = 0x80.toByte(),
                ins = 0x2A.toByte(),
                p1 = 0,
                p2 = keyType,
                data = data,
                le = 0,
            )
        }

        // SELECT
        fun select(
            dfEfId: Byte,
            sfId: Byte,
            data: ByteArray
        ): ApduCommands {
            return ApduCommands(
                cla = 0,
                ins = 0xa4.toByte(),
                p1 = dfEfId,
                p2 = sfId,
                data = data
            )
        }

        // READ BINARY
        fun readBinary(
            dfEfId: Byte,
            sfId: Byte,
            le: Int
        ): ApduCommands {
            return ApduCommands(
                cla = 0,
                ins = 0xb0.toByte(),
                p1 = dfEfId,
                p2 = sfId,
                le = le
            )
        }

        // VERIFY
        fun verify(pinId: Byte, data: ByteArray): ApduCommands {
            return ApduCommands(
                cla = 0,
                ins = 0x20.toByte(),
                p1 = 0,
                p2 = pinId,
                data = data
            )
        }
    }
}
