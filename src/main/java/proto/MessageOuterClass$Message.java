package proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Timestamp;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MessageOuterClass$Message extends GeneratedMessageLite<MessageOuterClass$Message, MessageOuterClass$Message.Builder> implements MessageLiteOrBuilder {
    public static final int BOTHER_IS_VISIBLE_FIELD_NUMBER = 22;
    public static final int BOTHER_STATUS_FIELD_NUMBER = 23;
    public static final int CLIENT_ISSUED_CODE_FIELD_NUMBER = 1;
    public static final int CONTENT_TYPE_FIELD_NUMBER = 2;
    public static final int CREATED_AT_FIELD_NUMBER = 3;
    private static final MessageOuterClass$Message DEFAULT_INSTANCE;
    public static final int FROM_ME_FIELD_NUMBER = 4;
    public static final int ICE_BREAKER_ID_FIELD_NUMBER = 5;
    public static final int ICE_BREAKER_TYPE_FIELD_NUMBER = 6;
    public static final int IS_OLD_STICKER_FIELD_NUMBER = 21;
    public static final int MESSAGE_BODY_FIELD_NUMBER = 7;
    private static volatile Parser<MessageOuterClass$Message> PARSER;
    public static final int PARTNER_ID_FIELD_NUMBER = 9;
    public static final int PHOTO_FIELD_NUMBER = 10;
    public static final int REVIEW_STATUS_FIELD_NUMBER = 11;
    public static final int SEND_TIME_FIELD_NUMBER = 12;
    public static final int SOURCE_TYPE_FIELD_NUMBER = 13;
    public static final int STICKER_ID_FIELD_NUMBER = 14;
    public static final int STICKER_IMAGE_ALT_FIELD_NUMBER = 19;
    public static final int STICKER_IMAGE_FIELD_NUMBER = 18;
    public static final int STICKER_PACKAGE_ID_FIELD_NUMBER = 20;
    public static final int UNREAD_STATUS_FIELD_NUMBER = 15;
    public static final int USER_ID_FIELD_NUMBER = 16;
    public static final int VISIBLE_FIELD_NUMBER = 17;
    private boolean botherIsVisible_;
    private int botherStatus_;
    private int bitField0_;
    private int contentType_;
    private Timestamp createdAt_;
    private boolean fromMe_;
    private int iceBreakerId_;
    private int iceBreakerType_;
    private boolean isOldSticker_;
    private int reviewStatus_;
    private long sendTime_;
    private int sourceType_;
    private int stickerPackageId_;
    private int unreadStatus_;
    private boolean visible_;
    private int datasourceCase_ = 0;
    private Object datasource_;
    private String clientIssuedCode_ = "";
    private String partnerId_ = "";
    private String userId_ = "";
    private String stickerImage_ = "";
    private String stickerImageAlt_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass$Message, MessageOuterClass$Message.Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(MessageOuterClass$Message.defaultInstance());
        }
    }

    public enum ContentType implements Internal.EnumLite {
        CONTENT_TYPE_DUMMY(0),
        CONTENT_TYPE_MESSAGE(1),
        CONTENT_TYPE_PHOTO(2),
        CONTENT_TYPE_STICKER(3),
        UNRECOGNIZED(-1);
        
        public static final int CONTENT_TYPE_DUMMY_VALUE = 0;
        public static final int CONTENT_TYPE_MESSAGE_VALUE = 1;
        public static final int CONTENT_TYPE_PHOTO_VALUE = 2;
        public static final int CONTENT_TYPE_STICKER_VALUE = 3;
        private static final Internal.EnumLiteMap<ContentType> internalValueMap = new Internal.EnumLiteMap<ContentType>() {
            @Override
            public ContentType findValueByNumber(int number) {
                return ContentType.forNumber(number);
            }
        };
        private final int value;

        private static final class ContentTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ContentTypeVerifier();

            private ContentTypeVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return ContentType.forNumber(i) != null;
            }
        }

        private ContentType(int value) {
            this.value = value;
        }

        public static ContentType forNumber(int value) {
            if (value == 0) {
                return CONTENT_TYPE_DUMMY;
            }
            if (value == 1) {
                return CONTENT_TYPE_MESSAGE;
            }
            if (value == 2) {
                return CONTENT_TYPE_PHOTO;
            }
            if (value != 3) {
                return null;
            }
            return CONTENT_TYPE_STICKER;
        }

        public static Internal.EnumLiteMap<ContentType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ContentTypeVerifier.INSTANCE;
        }

        @Deprecated
        public static ContentType valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public enum ReviewStatus implements Internal.EnumLite {
        REVIEW_DUMMY(0),
        REVIEW_OK(1),
        REVIEW_NG(2),
        UNDER_REVIEW(3),
        UNRECOGNIZED(-1);
        
        public static final int REVIEW_DUMMY_VALUE = 0;
        public static final int REVIEW_NG_VALUE = 2;
        public static final int REVIEW_OK_VALUE = 1;
        public static final int UNDER_REVIEW_VALUE = 3;
        private static final Internal.EnumLiteMap<ReviewStatus> internalValueMap = new Internal.EnumLiteMap<ReviewStatus>() {
            @Override
            public ReviewStatus findValueByNumber(int number) {
                return ReviewStatus.forNumber(number);
            }
        };
        private final int value;

        private static final class ReviewStatusVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new ReviewStatusVerifier();

            private ReviewStatusVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return ReviewStatus.forNumber(i) != null;
            }
        }

        private ReviewStatus(int value) {
            this.value = value;
        }

        public static ReviewStatus forNumber(int value) {
            if (value == 0) {
                return REVIEW_DUMMY;
            }
            if (value == 1) {
                return REVIEW_OK;
            }
            if (value == 2) {
                return REVIEW_NG;
            }
            if (value != 3) {
                return null;
            }
            return UNDER_REVIEW;
        }

        public static Internal.EnumLiteMap<ReviewStatus> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return ReviewStatusVerifier.INSTANCE;
        }

        @Deprecated
        public static ReviewStatus valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public enum SourceType implements Internal.EnumLite {
        SORUCE_TYPE_DUMMY(0),
        SORUCE_TYPE_MESSAGE(1),
        SORUCE_TYPE_MESSAGE_LIKE(2),
        SORUCE_TYPE_MESSAGE_LOOK(3),
        UNRECOGNIZED(-1);
        
        public static final int SORUCE_TYPE_DUMMY_VALUE = 0;
        public static final int SORUCE_TYPE_MESSAGE_LIKE_VALUE = 2;
        public static final int SORUCE_TYPE_MESSAGE_LOOK_VALUE = 3;
        public static final int SORUCE_TYPE_MESSAGE_VALUE = 1;
        private static final Internal.EnumLiteMap<SourceType> internalValueMap = new Internal.EnumLiteMap<SourceType>() {
            @Override
            public SourceType findValueByNumber(int number) {
                return SourceType.forNumber(number);
            }
        };
        private final int value;

        private static final class SourceTypeVerifier implements Internal.EnumVerifier {
            static final Internal.EnumVerifier INSTANCE = new SourceTypeVerifier();

            private SourceTypeVerifier() {
            }

            @Override
            public boolean isInRange(int i) {
                return SourceType.forNumber(i) != null;
            }
        }

        private SourceType(int value) {
            this.value = value;
        }

        public static SourceType forNumber(int value) {
            if (value == 0) {
                return SORUCE_TYPE_DUMMY;
            }
            if (value == 1) {
                return SORUCE_TYPE_MESSAGE;
            }
            if (value == 2) {
                return SORUCE_TYPE_MESSAGE_LIKE;
            }
            if (value != 3) {
                return null;
            }
            return SORUCE_TYPE_MESSAGE_LOOK;
        }

        public static Internal.EnumLiteMap<SourceType> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return SourceTypeVerifier.INSTANCE;
        }

        @Deprecated
        public static SourceType valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    static {
        MessageOuterClass$Message message = new MessageOuterClass$Message();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(MessageOuterClass$Message.class, message);
    }

    private MessageOuterClass$Message() {
    }

    static MessageOuterClass$Message defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageOuterClass$Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageOuterClass$Message> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object arg2) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$Message();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0016\u0001\u0001\u0001\u0017\u0016\u0000\u0000\u0000\u0001\u0208\u0002\u000c\u0003\u1009\u0000\u0004\u0007\u0005\u0004\u0006\u0004\u0007\u023b\u0000\u0009\u0208\n\u023b\u0000\u000b\u000c\u000c\u0002\r\u000c\u000e\u0037\u0000\u000f\u0004\u0010\u0208\u0011\u0007\u0012\u0208\u0013\u0208\u0014\u0004\u0015\u0007\u0016\u0007\u0017\u0004", new Object[]{"datasource_", "datasourceCase_", "bitField0_", "clientIssuedCode_", "contentType_", "createdAt_", "fromMe_", "iceBreakerId_", "iceBreakerType_", "partnerId_", "reviewStatus_", "sendTime_", "sourceType_", "unreadStatus_", "userId_", "visible_", "stickerImage_", "stickerImageAlt_", "stickerPackageId_", "isOldSticker_", "botherIsVisible_", "botherStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MessageOuterClass$Message> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageOuterClass$Message.class) {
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

    public boolean isBotherIsVisible() {
        return this.botherIsVisible_;
    }

    public int getBotherStatus() {
        return this.botherStatus_;
    }

    public String getClientIssuedCode() {
        return this.clientIssuedCode_;
    }

    public ContentType getContentType() {
        ContentType result = ContentType.forNumber(this.contentType_);
        return result == null ? ContentType.UNRECOGNIZED : result;
    }

    public Timestamp getCreatedAt() {
        Timestamp createdAt = this.createdAt_;
        return createdAt == null ? Timestamp.getDefaultInstance() : createdAt;
    }

    public boolean isFromMe() {
        return this.fromMe_;
    }

    public boolean isOldSticker() {
        return this.isOldSticker_;
    }

    public String getMessageBody() {
        return this.datasourceCase_ == 7 ? (String) this.datasource_ : "";
    }

    public String getPartnerId() {
        return this.partnerId_;
    }

    public String getPhoto() {
        return this.datasourceCase_ == 10 ? (String) this.datasource_ : "";
    }

    public ReviewStatus getReviewStatus() {
        ReviewStatus result = ReviewStatus.forNumber(this.reviewStatus_);
        return result == null ? ReviewStatus.UNRECOGNIZED : result;
    }

    public long getSendTime() {
        return this.sendTime_;
    }

    public SourceType getSourceType() {
        SourceType result = SourceType.forNumber(this.sourceType_);
        return result == null ? SourceType.UNRECOGNIZED : result;
    }

    public int getStickerId() {
        if (this.datasourceCase_ == 14) {
            return ((Integer) this.datasource_).intValue();
        }
        return 0;
    }

    public String getStickerImageAlt() {
        return this.stickerImageAlt_;
    }

    public int getStickerPackageId() {
        return this.stickerPackageId_;
    }

    public int getUnreadStatus() {
        return this.unreadStatus_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public boolean isVisible() {
        return this.visible_;
    }
}
