package unnamed;

import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/** This key manager generates new {@code AesCtrHmacAeadKey} keys and produces new instances of {@code Aead}. */
public final class AesCtrHmacAeadKeyManager extends com.google.crypto.tink.c<AesCtrHmacAeadKey> {
  AesCtrHmacAeadKeyManager() {
    super(
        AesCtrHmacAeadKey.class,
        new com.google.crypto.tink.c.b_2<Aead, AesCtrHmacAeadKey>(Aead.class) {
          @Override
          public Aead a(AesCtrHmacAeadKey key)
              throws GeneralSecurityException {
            return new EncryptThenAuthenticate(
                new AesCtrKeyManager().d(key.getAesCtrKey(), IndCpaCipher.class),
                new HmacKeyManager().d(key.getHmacKey(), Mac.class),
                key.getHmacKey().getParams().getTagSize());
          }
        });
  }

  @Override
  public String c() {
    return "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
  }

  public int getVersion() {
    return 0;
  }

  @Override
  public KeyData.KeyMaterialType f() {
    return KeyData.KeyMaterialType.SYMMETRIC;
  }

  @Override
  public void i(AesCtrHmacAeadKey key)
      throws GeneralSecurityException {
    AesKeyValidator.validateVersion(key.getVersion(), getVersion());
    new AesCtrKeyManager().i(key.getAesCtrKey());
    new HmacKeyManager().i(key.getHmacKey());
  }

  @Override
  public AesCtrHmacAeadKey g(ByteString byteString) throws InvalidProtocolBufferException {
    return AesCtrHmacAeadKey.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.o.b());
  }

  @Override
  public com.google.crypto.tink.c.a<AesCtrHmacAeadKeyFormat, AesCtrHmacAeadKey> e() {
    return
        new com.google.crypto.tink.c.a<AesCtrHmacAeadKeyFormat, AesCtrHmacAeadKey>(AesCtrHmacAeadKeyFormat.class) {
          @Override
          public AesCtrHmacAeadKey a(AesCtrHmacAeadKeyFormat format)
              throws GeneralSecurityException {
            AesCtrKey aesCtrKey = new AesCtrKeyManager().e().a(format.getAesCtrKeyFormat());
            HmacKey hmacKey = new HmacKeyManager().e().a(format.getHmacKeyFormat());
            return AesCtrHmacAeadKey.newBuilder()
                .setAesCtrKey(aesCtrKey)
                .setHmacKey(hmacKey)
                .setVersion(AesCtrHmacAeadKeyManager.this.getVersion())
                .build();
          }

          @Override
          public AesCtrHmacAeadKeyFormat c(ByteString byteString) throws InvalidProtocolBufferException {
            return AesCtrHmacAeadKeyFormat.parseFrom(byteString, com.google.crypto.tink.shaded.protobuf.o.b());
          }

          @Override
          public void d(AesCtrHmacAeadKeyFormat format) throws GeneralSecurityException {
            new AesCtrKeyManager().e().d(format.getAesCtrKeyFormat());
            new HmacKeyManager().e().d(format.getHmacKeyFormat());
            AesKeyValidator.validateAesKeySize(format.getAesCtrKeyFormat().getKeySize());
          }
        };
  }

  /**
   * Registers the {@code AesCtrHmacAeadKeyManager} with the registry.
   */
  public static void register(boolean newKeyAllowed) throws GeneralSecurityException {
    com.google.crypto.tink.g.q(
        new AesCtrHmacAeadKeyManager(), newKeyAllowed);
  }
}
