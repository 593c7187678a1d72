package proto;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PartnerReadState extends
        GeneratedMessageLite<PartnerReadState, PartnerReadState.Builder> implements
        MessageLiteOrBuilder {
    private static final PartnerReadState DEFAULT_INSTANCE;
    public static final int LAST_READ_TIME_FIELD_NUMBER = 2;
    public static final int PARTNER_ID_FIELD_NUMBER = 1;
    private static volatile Parser<PartnerReadState> PARSER;
    private long lastReadTime_;
    private String partnerId_ = "";

    private PartnerReadState() {
    }

    public static PartnerReadState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setLastReadTime(long j) {
        this.lastReadTime_ = j;
    }

    private void setPartnerId(String str) {
        str.getClass();
        this.partnerId_ = str;
    }

    public static Parser<PartnerReadState> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new PartnerReadState();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                Object[] objArr = {"partnerId_", "lastReadTime_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0002", objArr);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<PartnerReadState> parser = PARSER;
                if (parser == null) {
                    synchronized (PartnerReadState.class) {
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

    static void writeLastReadTime(PartnerReadState partnerReadState, long j) {
        partnerReadState.setLastReadTime(j);
    }

    static void writePartnerId(PartnerReadState partnerReadState, String str) {
        partnerReadState.setPartnerId(str);
    }

    static PartnerReadState defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        PartnerReadState partnerReadState = new PartnerReadState();
        DEFAULT_INSTANCE = partnerReadState;
        GeneratedMessageLite.registerDefaultInstance(PartnerReadState.class, partnerReadState);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PartnerReadState, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(PartnerReadState.defaultInstance());
        }

        public Builder setLastReadTime(long j) {
            copyOnWrite();
            PartnerReadState.writeLastReadTime(this.instance, j);
            return this;
        }

        public Builder setPartnerId(String str) {
            copyOnWrite();
            PartnerReadState.writePartnerId(this.instance, str);
            return this;
        }
    }
}
