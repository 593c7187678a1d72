/*
 * Byte sink contract: write bytes, read position and length, release.
 */
package unnamed;

public interface ByteSink2 {
    public void writeByte(byte value);

    public void write(byte[] buffer, int offset, int length);

    public int getPosition();

    public int getLength();

    public void release();
}
