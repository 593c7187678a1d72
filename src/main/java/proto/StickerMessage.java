package proto;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StickerMessage extends GeneratedMessageLite<StickerMessage, StickerMessage.Builder> implements MessageLiteOrBuilder {
    public static final int MESSAGE_BODY_FIELD_NUMBER = 1;
    private static final StickerMessage DEFAULT_INSTANCE;
    private static volatile Parser<StickerMessage> PARSER = null;
    public static final int STICKER_ID_FIELD_NUMBER = 2;
    public static final int USER_MESSAGE_PARTNER_ID_FIELD_NUMBER = 3;
    private String messageBody_ = "";
    private String stickerId_ = "";
    private String userMessagePartnerId_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<StickerMessage, StickerMessage.Builder> implements MessageLiteOrBuilder {
        public Builder setUserMessagePartnerId(String str) {
            copyOnWrite();
            StickerMessage.assignUserMessagePartnerId(this.instance, str);
            return this;
        }

        private Builder() {
            super(StickerMessage.defaultInstance());
        }
    }

    static {
        StickerMessage defaultMessageInstance = new StickerMessage();
        DEFAULT_INSTANCE = defaultMessageInstance;
        GeneratedMessageLite.registerDefaultInstance(StickerMessage.class, defaultMessageInstance);
    }

    private StickerMessage() {
    }

    static void assignUserMessagePartnerId(StickerMessage instance, String value) {
        instance.setUserMessagePartnerId(value);
    }

    static StickerMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StickerMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private void setUserMessagePartnerId(String value) {
        if (value != null) {
            this.userMessagePartnerId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static Parser<StickerMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StickerMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", new Object[]{"messageBody_", "stickerId_", "userMessagePartnerId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StickerMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (StickerMessage.class) {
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
