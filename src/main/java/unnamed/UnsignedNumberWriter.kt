/*
 * Writes numbers as unsigned: Byte -1 becomes "255" and Int -1 becomes "4294967295". That decimal
 * text goes to writeHex when hexMode is set, otherwise to writeDecimal.
 */
package unnamed

class UnsignedNumberWriter(
    writer: TextWriter,
    private val hexMode: Boolean,
) : NumberWriter(writer) {
    override fun writeByte(b: Byte) = b.toUByte().toString().let { if (hexMode) writeHex(it) else writeDecimal(it) }

    override fun writeInt(i: Int) = i.toUInt().toString().let { if (hexMode) writeHex(it) else writeDecimal(it) }

    override fun writeLong(l: Long) = l.toULong().let { if (hexMode) writeHex(it.toString()) else writeDecimal(it.toString()) }

    override fun writeShort(s: Short) = s.toUShort().toString().let { if (hexMode) writeHex(it) else writeDecimal(it) }
}
