/*
 * Helpers for 16-byte blocks: padBlock fills a short final block, and doubleBlock shifts a whole
 * block in GF(2^128). Both reject inputs of the wrong length with IllegalArgumentException.
 */
package unnamed;

import java.util.Arrays;

class CmacMath {
    static byte[] padBlock(byte[] data) {
        if (data.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
        byte[] padded = Arrays.copyOf(data, 16);
        // Marks the end of the data with a single 1 bit (byte 0x80), and copyOf leaves the rest
        // zero. An empty input gives 0x80 followed by fifteen zeros.
        padded[data.length] = -128;
        return padded;
    }

    // Multiplies the block by x in GF(2^128): shift left by one bit, reduce with 0x87 on carry.
    static byte[] doubleBlock(byte[] value) {
        if (value.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = (byte) (((byte) (value[i] << 1)) & -2);
            if (i < 15) {
                result[i] = (byte) (result[i] | ((byte) ((value[i + 1] >> 7) & 1)));
            }
        }
        // value[0] >> 7 sign-extends to 0 or all ones, so masking with 135 applies the reduction
        // only when the top bit was shifted out. For example, 0x80 followed by zeros gives fifteen
        // zeros and a final 0x87.
        result[15] = (byte) (result[15] ^ ((byte) ((value[0] >> 7) & 135)));
        return result;
    }
}
