package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionedParams extends GeneratedMessageLite<VersionedParams, VersionedParams.VersionedParamsBuilder> implements MessageOrBuilder {
    private static final VersionedParams DEFAULT_INSTANCE;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private static volatile MessageParser<VersionedParams> PARSER = null;
    public static final int VERSION_FIELD_NUMBER = 1;
    private Params params_;
    private int version_;

    public static final class VersionedParamsBuilder extends GeneratedMessageLite.Builder<VersionedParams, VersionedParamsBuilder> implements MessageOrBuilder {
        private VersionedParamsBuilder() {
            super(VersionedParams.DEFAULT_INSTANCE);
        }

        public VersionedParamsBuilder setParams(Params params) {
            copyOnWrite();
            ((VersionedParams) this.instance).setParams(params);
            return this;
        }

        public VersionedParamsBuilder setVersion(int i) {
            copyOnWrite();
            ((VersionedParams) this.instance).setVersion(i);
            return this;
        }
    }

    static {
        DEFAULT_INSTANCE = new VersionedParams();
        registerDefaultInstance(VersionedParams.class, DEFAULT_INSTANCE);
    }

    private VersionedParams() {
    }

    public static VersionedParamsBuilder newBuilder() {
        return (VersionedParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedParams parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    private void setParams(Params params) {
        params.getClass();
        this.params_ = params;
    }

    private void setVersion(int i) {
        this.version_ = i;
    }

    public Params getParams() {
        Params params = this.params_;
        return params == null ? Params.getDefaultInstance() : params;
    }

    public int getVersion() {
        return this.version_;
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedParams();
            case NEW_BUILDER:
                return new VersionedParamsBuilder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser<VersionedParams> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                synchronized (VersionedParams.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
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
}
