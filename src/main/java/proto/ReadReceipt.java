package proto;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ReadReceipt extends GeneratedMessageLite<ReadReceipt, ReadReceipt.Builder> implements MessageLiteOrBuilder {
    public static final int LAST_READ_TIME_FIELD_NUMBER = 1;
    private static final ReadReceipt DEFAULT_INSTANCE;
    private static volatile Parser<ReadReceipt> PARSER;
    private long lastReadTime_;

    public static final class Builder extends GeneratedMessageLite.Builder<ReadReceipt, ReadReceipt.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(ReadReceipt.defaultInstance());
        }
    }

    static {
        ReadReceipt defaultMessageInstance = new ReadReceipt();
        DEFAULT_INSTANCE = defaultMessageInstance;
        GeneratedMessageLite.registerDefaultInstance(ReadReceipt.class, defaultMessageInstance);
    }

    private ReadReceipt() {
    }

    static ReadReceipt defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReadReceipt getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ReadReceipt> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReadReceipt();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002", new Object[]{"lastReadTime_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ReadReceipt> parser = PARSER;
                if (parser == null) {
                    synchronized (ReadReceipt.class) {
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

    public long getLastReadTime() {
        return this.lastReadTime_;
    }
}
