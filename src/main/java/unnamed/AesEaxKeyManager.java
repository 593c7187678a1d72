/*
 * Handles AES-EAX keys of the type named by the URL that c() returns. It parses keys and key
 * formats from serialized bytes, generates new keys from a format with fresh random bytes, and
 * checks version, key size and a 12- or 16-byte IV. It builds an AesEaxCipher as the Aead for a
 * key and reports the key material as symmetric.
 */
package unnamed;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

public final class AesEaxKeyManager extends com.google.crypto.tink.c<AesEaxKeyProto> {
    AesEaxKeyManager() {
        // The anonymous factory turns a stored key into an AesEaxCipher from the raw key bytes and
        // the IV size in its params; it checks neither value itself.
        super(AesEaxKeyProto.class, new com.google.crypto.tink.c.b_2<Aead, AesEaxKeyProto>(Aead.class) {
            @Override
            public Aead a(AesEaxKeyProto aesEaxKeyProto) throws GeneralSecurityException {
                return new AesEaxCipher(aesEaxKeyProto.getKeyValue().toByteArray(), aesEaxKeyProto.getParams().getIvSize());
            }
        });
    }

    public static void register(boolean z) throws GeneralSecurityException {
        com.google.crypto.tink.g.q(new AesEaxKeyManager(), z);
    }

    @Override // com.google.crypto.tink.c
    public com.google.crypto.tink.c.a<AesEaxKeyFormatProto, AesEaxKeyProto> e() {
        return new com.google.crypto.tink.c.a<AesEaxKeyFormatProto, AesEaxKeyProto>(AesEaxKeyFormatProto.class) {
            @Override
            public AesEaxKeyProto a(AesEaxKeyFormatProto aesEaxKeyFormatProto) throws GeneralSecurityException {
                // A new key gets getKeySize() random bytes, the format's params copied unchanged,
                // and version 0 from getVersion(). For example, a key size of 16 produces 16 fresh
                // random bytes.
                return AesEaxKeyProto.newBuilder().setKeyValue(ByteString.copyFrom(SecureRandomBytes.randomBytes(aesEaxKeyFormatProto.getKeySize()))).setParams(aesEaxKeyFormatProto.getParams()).setVersion(AesEaxKeyManager.this.getVersion()).build();
            }

            @Override
            public AesEaxKeyFormatProto c(ByteString byteString) throws InvalidProtocolBufferException {
                return AesEaxKeyFormatProto.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.o.b());
            }

            @Override // com.google.crypto.tink.c.a
            public void d(AesEaxKeyFormatProto aesEaxKeyFormatProto) throws GeneralSecurityException {
                // In the format check, the key size goes to AesKeyValidator, and the IV size must
                // then be exactly 12 or 16, so 8 or 24 throws GeneralSecurityException.
                AesKeyValidator.validateKeySize(aesEaxKeyFormatProto.getKeySize());
                if (aesEaxKeyFormatProto.getParams().getIvSize() != 12 && aesEaxKeyFormatProto.getParams().getIvSize() != 16) {
                    throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
                }
            }
        };
    }

    @Override // com.google.crypto.tink.c
    public KeyData.KeyMaterialType f() {
        return KeyData.KeyMaterialType.SYMMETRIC;
    }

    public int getVersion() {
        return 0;
    }

    @Override // com.google.crypto.tink.c
    public AesEaxKeyProto g(ByteString byteString) throws InvalidProtocolBufferException {
        return AesEaxKeyProto.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.o.b());
    }

    @Override // com.google.crypto.tink.c
    public String c() {
        return "type.googleapis.com/google.crypto.tink.AesEaxKey";
    }

    @Override // com.google.crypto.tink.c
    public void i(AesEaxKeyProto aesEaxKeyProto) throws GeneralSecurityException {
        // The key check passes the key's version and getVersion() to
        // AesKeyValidator.validateVersion. It then checks the actual length of the key bytes
        // rather than a declared size, and finally the same 12-or-16 IV rule.
        AesKeyValidator.validateVersion(aesEaxKeyProto.getVersion(), getVersion());
        AesKeyValidator.validateKeySize(aesEaxKeyProto.getKeyValue().size());
        if (aesEaxKeyProto.getParams().getIvSize() != 12 && aesEaxKeyProto.getParams().getIvSize() != 16) {
            throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
        }
    }
}
