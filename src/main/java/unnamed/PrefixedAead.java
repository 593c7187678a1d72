/*
 * Encrypts a payload under a per-message key and stores that key, encrypted by the wrapped
 * primitive, in front of the payload ciphertext. The output is a 4-byte big-endian length, then
 * the encrypted key bytes, then the payload ciphertext. Decrypt reads these parts back and undoes
 * each step in reverse order.
 */
package unnamed;

import com.google.crypto.tink.Registry;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * Envelope encryption: a freshly generated data key is encrypted with the wrapped {@code Aead} and
 * stored, length-prefixed, in front of the payload encrypted under that data key.
 */
public final class PrefixedAead implements Aead {
  private static final byte[] EMPTY_BYTES = new byte[0];

  private final DataKeyTemplate keysetHandle;
  private final Aead primitive;

  public PrefixedAead(DataKeyTemplate keysetHandle, Aead primitive) {
    this.keysetHandle = keysetHandle;
    this.primitive = primitive;
  }

  /**
   * ByteBuffer writes big-endian, so a 5-byte key ciphertext and a 20-byte payload ciphertext give
   * a 29-byte array that starts 00 00 00 05.
   */
  private byte[] prefixWithLength(byte[] deterministicCiphertext, byte[] aeadCiphertext) {
    ByteBuffer combined =
        ByteBuffer.allocate(
            Integer.BYTES + deterministicCiphertext.length + aeadCiphertext.length);

    combined.putInt(deterministicCiphertext.length);
    combined.put(deterministicCiphertext);
    combined.put(aeadCiphertext);
    return combined.array();
  }

  @Override
  public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
      throws GeneralSecurityException {

    byte[] primaryOutputPrefix = Registry.o(keysetHandle).g();

    // The key bytes are encrypted with empty associated data, so decrypt must pass empty
    // associated data as well to recover them.
    byte[] deterministicCiphertext = primitive.encrypt(primaryOutputPrefix, EMPTY_BYTES);
    // The payload primitive is built from the unencrypted key bytes under the template's type URL,
    // and only it sees the caller's associated data.
    Aead nonDeterministicPrimitive =
        Registry.getPrimitive(keysetHandle.getTypeUrl(), primaryOutputPrefix, Aead.class);
    byte[] aeadCiphertext = nonDeterministicPrimitive.encrypt(plaintext, associatedData);
    return prefixWithLength(deterministicCiphertext, aeadCiphertext);
  }

  @Override
  public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
      throws GeneralSecurityException {
    // Malformed input is turned into the same invalid-ciphertext GeneralSecurityException by the
    // catch below; for example, fewer than 4 bytes makes getInt underflow.
    try {
      ByteBuffer encryptedBuffer = ByteBuffer.wrap(ciphertext);

      int primaryOutputPrefixSize = encryptedBuffer.getInt();
      // Rejects a zero or negative length, or one that runs past the 4-byte header and the data
      // after it; with a 100-byte input, 96 passes (leaving an empty payload) and 97 fails.
      if (primaryOutputPrefixSize <= 0
          || primaryOutputPrefixSize > ciphertext.length - Integer.BYTES) {
        throw new GeneralSecurityException("invalid ciphertext");
      }

      byte[] primaryOutputPrefix = new byte[primaryOutputPrefixSize];
      encryptedBuffer.get(primaryOutputPrefix, 0, primaryOutputPrefixSize);

      byte[] aeadCiphertext = new byte[encryptedBuffer.remaining()];
      encryptedBuffer.get(aeadCiphertext, 0, encryptedBuffer.remaining());

      // In decrypt, the variable primaryOutputPrefix holds the encrypted key and
      // deterministicCiphertext holds the recovered key bytes used to rebuild the payload
      // primitive.
      byte[] deterministicCiphertext = primitive.decrypt(primaryOutputPrefix, EMPTY_BYTES);
      Aead nonDeterministicPrimitive =
          Registry.getPrimitive(keysetHandle.getTypeUrl(), deterministicCiphertext, Aead.class);
      return nonDeterministicPrimitive.decrypt(aeadCiphertext, associatedData);
    } catch (IndexOutOfBoundsException | BufferUnderflowException | NegativeArraySizeException e) {
      throw new GeneralSecurityException("invalid ciphertext", e);
    }
  }
}
