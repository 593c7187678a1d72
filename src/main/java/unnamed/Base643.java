/*
 * Encodes bytes as standard Base64 with '=' padding, writing four characters for each three-byte
 * group of input. Static blocks build the 64-character alphabet and a reverse table from ASCII
 * code to index.
 */
package unnamed;

/**
 * Base64 encoder using the standard alphabet with "+" and "/" and "=" padding.
 */
public class Base643 {
	private static final char[] encodeTable = new char[0x40];
	
	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			encodeTable[i++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			encodeTable[i++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			encodeTable[i++] = c;
		}
		encodeTable[i++] = '+';
		encodeTable[i] = '/';
	}
	
	public static char[] encode(final byte[] data) {
		return encode(data, data.length);
	}
	
	public static char[] encode(final byte[] data, final int length) {
		// resultSize counts the real output characters, and the array is rounded up to whole
		// groups of four. For length 1, resultSize is 2 and the array holds 4, so two '=' are
		// added; for length 2, it is 3 of 4, so one '='.
		final int resultSize = (length * 4 + 2) / 3;
		final char[] result = new char[(length + 2) / 3 * 4];
		int s = 0;
		int r = 0;
		while (s < length) {
			int v1 = 0xff & data[s++];
			int v2 = 0;
			if (s < length) {
				v2 = 0xff & data[s++];
			}
			int v3 = 0;
			if (s < length) {
				v3 = 0xff & data[s++];
			}
			
			result[r++] = encodeTable[v1 >>> 2];
			result[r++] = encodeTable[((v1 & 0x3) << 4) | (v2 >>> 4)];
			// Positions past the encoded length are padded with '='
			result[r] = (r < resultSize) ? encodeTable[((v2 & 0xf) << 2) | (v3 >>> 6)] : '=';
			r++;
			result[r] = (r < resultSize) ? encodeTable[v3 & 0x3f] : '=';
			r++;
		}
		
		return result;
	}
	
	public static String encodeString(final String data) {
		// getBytes() uses the platform default charset.
		return new String(Base643.encode(data.getBytes()));
	}
	
	private static final byte[] decodeTable = new byte[128];
	
	static {
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 0; i < 0x40; i++) {
			decodeTable[encodeTable[i]] = (byte) i;
		}
	}
	
}
