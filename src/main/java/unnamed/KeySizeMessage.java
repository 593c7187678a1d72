package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

/** Message with a single key size field. */
public final class KeySizeMessage extends GeneratedMessageLite<KeySizeMessage, KeySizeMessage.Builder> implements EZ1 {
    private static final KeySizeMessage DEFAULT_INSTANCE;
    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private static volatile Tt2<KeySizeMessage> PARSER;
    private int keySize_;

    private KeySizeMessage() {
    }

    private void setKeySize(int value) {
        this.keySize_ = value;
    }

    public int getKeySize() {
        return this.keySize_;
    }

    public static KeySizeMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (KeySizeMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /** Returns a new builder. */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.q();
    }

    public final static class Builder extends GeneratedMessageLite.Builder<KeySizeMessage, Builder> implements EZ1 {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /** Sets the key size. */
        public Builder setKeySize(int value) {
            q();
            ((KeySizeMessage) this.b).setKeySize(value);
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new KeySizeMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"keySize_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Tt2<KeySizeMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (KeySizeMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        KeySizeMessage defaultInstance = new KeySizeMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(KeySizeMessage.class, defaultInstance);
    }
}
