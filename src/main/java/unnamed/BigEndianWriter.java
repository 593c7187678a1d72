/*
 * Static helpers that write int and long values into a byte array in big-endian order.
 */
package unnamed;

public abstract class BigEndianWriter {
    public static void writeInt(int i, byte[] buffer, int offset) {
        // The most significant byte goes first. For example, 0x01020304 becomes bytes 01 02 03 04,
        // and offset + 3 must lie within the array.
        buffer[offset] = (byte) (i >>> 24);
        buffer[offset + 1] = (byte) (i >>> 16);
        buffer[offset + 2] = (byte) (i >>> 8);
        buffer[offset + 3] = (byte) i;
    }

    public static void writeLong(long j, byte[] buffer, int offset) {
        // The high 32 bits are written first and the low 32 bits second, which fills eight bytes.
        writeInt((int) (j >>> 32), buffer, offset);
        writeInt((int) (j & 0xffffffffL), buffer, offset + 4);
    }
}
