package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedParams2 extends GeneratedMessageLite<unnamed.VersionedParams2, unnamed.VersionedParams2.Builder> implements
        MessageOrBuilder {
    private int version_;
    private KeysetParams params_;
    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int PARAMS_FIELD_NUMBER = 2;

    private VersionedParams2() {
    }

    private void assignVersion(int value) {
        this.version_ = value;
    }

    private void assignParams(KeysetParams value) {
        value.getClass();
        this.params_ = value;
    }

    public static unnamed.VersionedParams2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (unnamed.VersionedParams2) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public KeysetParams getParams() {
        return this.params_ == null ? KeysetParams.getDefaultInstance() : this.params_;
    }

    public int getVersion() {
        return this.version_;
    }

    public static VersionedParams2.Builder newBuilder() {
        return (VersionedParams2.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new unnamed.VersionedParams2();
            case NEW_BUILDER:
                return new unnamed.VersionedParams2.Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = new Object[]{"version_", "params_"};
                String info = "";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser<unnamed.VersionedParams2> parser = PARSER;
                if (parser == null) {
                    Class<unnamed.VersionedParams2> clazz = unnamed.VersionedParams2.class;
                    synchronized (clazz) {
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

    private static final VersionedParams2 DEFAULT_INSTANCE = new VersionedParams2();
    private static volatile MessageParser<VersionedParams2> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(VersionedParams2.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionedParams2, VersionedParams2.Builder> implements
            MessageOrBuilder {
        private Builder() {
            super(VersionedParams2.DEFAULT_INSTANCE);
        }

        public VersionedParams2.Builder setVersion(int value) {
            this.copyOnWrite();
            ((VersionedParams2) this.instance).assignVersion(value);
            return this;
        }

        public VersionedParams2.Builder setParams(KeysetParams value) {
            this.copyOnWrite();
            ((VersionedParams2) this.instance).assignParams(value);
            return this;
        }
    }
}
