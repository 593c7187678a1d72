package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeysetKeyValue extends
    GeneratedMessageLite<KeysetKeyValue, KeysetKeyValue.Builder> implements
    MessageOrBuilder {
  private KeysetKeyValue() {
    keyValue_ = ByteString.EMPTY;
  }
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   *
   * @return The version.
   */
  public int getVersion() {
    return version_;
  }
  /**
   *
   * @param value The version to set.
   */
  private void setVersion(int value) {

    version_ = value;
  }

  public static final int KEY_VALUE_FIELD_NUMBER = 2;
  private ByteString keyValue_;
  /**
   *
   * @return The keyValue.
   */
  public ByteString getKeyValue() {
    return keyValue_;
  }
  /**
   *
   * @param value The keyValue to set.
   */
  private void setKeyValue(ByteString value) {
    value.getClass();

    keyValue_ = value;
  }

  public static KeysetKeyValue parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<KeysetKeyValue, Builder> implements
      MessageOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     *
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      copyOnWrite();
      ((KeysetKeyValue) instance)
          .setVersion(value);
      return this;
    }

    /**
     *
     * @param value The keyValue to set.
     * @return This builder for chaining.
     */
    public Builder setKeyValue(ByteString value) {
      copyOnWrite();
      ((KeysetKeyValue) instance)
          .setKeyValue(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new KeysetKeyValue();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "version_",
            "keyValue_",
          };
          String info =
              "";
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE,
              info,
              objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        MessageParser<KeysetKeyValue> parser = PARSER;
        if (parser == null) {
          synchronized (KeysetKeyValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final KeysetKeyValue DEFAULT_INSTANCE;
  static {
    KeysetKeyValue defaultInstance = new KeysetKeyValue();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        KeysetKeyValue.class, defaultInstance);
  }

  private static volatile MessageParser<KeysetKeyValue> PARSER;

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
}
