/*
 * Treats a long[5] as a 320-bit unsigned number made of five 64-bit words, with the least
 * significant word at index 0. It converts to and from BigInteger and compares values for
 * equality, zero and one.
 */
package unnamed;

import java.math.BigInteger;

public abstract class FieldElementOps {
  public static long[] create() {
    return new long[5];
  }

  // Double-width buffer for intermediate products
  public static long[] createExt() {
    return new long[10];
  }

  public static boolean equal(long[] x, long[] y) {
    for (int i = 4; i >= 0; i--) {
      if (x[i] != y[i]) {
        return false;
      }
    }
    return true;
  }

  public static long[] fromBigInteger(BigInteger bigInteger) {
    // Rejects negative input and anything over 320 bits. For example, 2^64 + 5 fills the words as
    // [5, 1, 0, 0, 0].
    if (bigInteger.signum() < 0 || bigInteger.bitLength() > 320) {
      throw new IllegalArgumentException();
    }
    long[] result = create();
    int i = 0;
    while (bigInteger.signum() != 0) {
      result[i] = bigInteger.longValue();
      bigInteger = bigInteger.shiftRight(64);
      i++;
    }
    return result;
  }

  public static boolean isOne(long[] x) {
    if (x[0] != 1) {
      return false;
    }
    for (int i = 1; i < 5; i++) {
      if (x[i] != 0) {
        return false;
      }
    }
    return true;
  }

  public static boolean isZero(long[] x) {
    for (int i = 0; i < 5; i++) {
      if (x[i] != 0) {
        return false;
      }
    }
    return true;
  }

  public static BigInteger toBigInteger(long[] x) {
    byte[] bytes = new byte[40];
    for (int i = 0; i < 5; i++) {
      long word = x[i];
      if (word != 0) {
        // Word i goes big-endian to byte offset (4 - i) * 8, so word 0 lands in the last eight
        // bytes; signum 1 keeps the result non-negative.
        BigEndianWriter.writeLong(word, bytes, (4 - i) << 3);
      }
    }
    return new BigInteger(1, bytes);
  }
}
