package proto;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PartnerInfo extends GeneratedMessageLite<PartnerInfo, PartnerInfo.Builder> implements MessageLiteOrBuilder {
    private static final PartnerInfo DEFAULT_INSTANCE;
    private static volatile Parser<PartnerInfo> PARSER = null;
    public static final int PARTNER_ID_FIELD_NUMBER = 1;
    private String partnerId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<PartnerInfo, PartnerInfo.Builder> implements MessageLiteOrBuilder {
        public Builder setPartnerId(String str) {
            copyOnWrite();
            PartnerInfo.assignPartnerId(this.instance, str);
            return this;
        }

        private Builder() {
            super(PartnerInfo.defaultInstance());
        }
    }

    static {
        PartnerInfo defaultMessageInstance = new PartnerInfo();
        DEFAULT_INSTANCE = defaultMessageInstance;
        GeneratedMessageLite.registerDefaultInstance(PartnerInfo.class, defaultMessageInstance);
    }

    private PartnerInfo() {
    }

    static void assignPartnerId(PartnerInfo instance, String value) {
        instance.setPartnerId(value);
    }

    static PartnerInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PartnerInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setPartnerId(String value) {
        if (value != null) {
            this.partnerId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static Parser<PartnerInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PartnerInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"partnerId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PartnerInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (PartnerInfo.class) {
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
}
