package unnamed;

/** Pair of block and length. */
public final class EncodedBlock {
  public EncodedBlock(byte[] bytes, int length) {
    this.bytes = bytes;
    this.length = length;
  }

  public final byte[] bytes;
  public final int length;
}
