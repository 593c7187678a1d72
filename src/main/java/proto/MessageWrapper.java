package proto;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MessageWrapper extends GeneratedMessageLite<MessageWrapper, MessageWrapper.Builder> implements MessageLiteOrBuilder {
    private static final MessageWrapper DEFAULT_INSTANCE;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private static volatile Parser<MessageWrapper> PARSER;
    private int bitField0_;
    private MessageOuterClass$Message message_;

    public static final class Builder extends GeneratedMessageLite.Builder<MessageWrapper, MessageWrapper.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageWrapper.defaultInstance());
        }
    }

    static {
        MessageWrapper defaultMessageInstance = new MessageWrapper();
        DEFAULT_INSTANCE = defaultMessageInstance;
        GeneratedMessageLite.registerDefaultInstance(MessageWrapper.class, defaultMessageInstance);
    }

    private MessageWrapper() {
    }

    static MessageWrapper defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageWrapper getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageWrapper> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageWrapper();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "message_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MessageWrapper> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageWrapper.class) {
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

    public MessageOuterClass$Message getMessage() {
        MessageOuterClass$Message message = this.message_;
        return message == null ? MessageOuterClass$Message.getDefaultInstance() : message;
    }
}
