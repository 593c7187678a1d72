package unnamed;

import com.google.crypto.tink.PrimitiveSet;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

public class PrefixedAeadWrapper implements PrimitiveWrapper<Aead, Aead> {
    private static final Logger logger =
            Logger.getLogger(PrefixedAeadWrapper.class.getName());

    PrefixedAeadWrapper() {
    }

    /**
     * Encrypts with the primary key; decrypts with the keys matching the 5-byte ciphertext
     * prefix, then with the raw keys.
     */
    private static class PrefixedAead implements Aead {
        private final PrimitiveSet<Aead> primitiveSet;

        @Override
        public byte[] encrypt(final byte[] plaintext, final byte[] associatedData)
                throws GeneralSecurityException {
            return ByteArrays.concat(
                    primitiveSet.getPrimary().getIdentifier(),
                    primitiveSet.getPrimary().getPrimitive().encrypt(plaintext, associatedData));
        }

        @Override
        public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData)
                throws GeneralSecurityException {
            if (ciphertext.length > 5) {
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix =
                        Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                for (PrimitiveSet.Entry<Aead> entry :
                        primitiveSet.getPrimitive(prefix)) {
                    try {
                        return entry.getPrimitive().decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        logger.info("ciphertext prefix matches a key, but cannot decrypt: "
                                + e.toString());
                        // Ignored as we want to continue trying other keys.
                    }
                }
            }
            // Let's try all RAW keys.
            for (PrimitiveSet.Entry<Aead> entry : primitiveSet.getRawPrimitives()) {
                try {
                    return entry.getPrimitive().decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // Ignored as we want to continue trying other keys.
                }
            }
            throw new GeneralSecurityException("decryption failed");
        }

        private PrefixedAead(final PrimitiveSet<Aead> primitiveSet) {
            this.primitiveSet = primitiveSet;
        }
    }


    public static void register() throws GeneralSecurityException {
        com.google.crypto.tink.Registry.registerPrimitiveWrapper(new unnamed.PrefixedAeadWrapper());
    }

    @Override
    public Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public Aead wrap(final PrimitiveSet<Aead> primitiveSet)
            throws GeneralSecurityException {
        return new PrefixedAead(primitiveSet);
    }
}
