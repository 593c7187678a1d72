package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class RegistrationStatus extends
    com.google.protobuf.GeneratedMessageLite<
        RegistrationStatus, RegistrationStatus.RegistrationStatusBuilder> implements
    LiteMessageOrBuilder {

  private RegistrationStatus() {
  }

  public static final int IS_ALREADY_REGISTERED_FIELD_NUMBER = 1;
  private boolean isAlreadyRegistered_;

  /**
   * Whether the registration has already been done.
   *
   * @return boolean
   */
  public boolean getIsAlreadyRegistered() {
    return isAlreadyRegistered_;
  }

  public static final class RegistrationStatusBuilder extends
      GeneratedMessageLite.a<
          RegistrationStatus, RegistrationStatus.RegistrationStatusBuilder> implements
      LiteMessageOrBuilder {
    private RegistrationStatusBuilder() {
      super(RegistrationStatus.getDefaultInstance());
    }

  }

  @Override
  protected final Object F(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RegistrationStatus();
      }
      case NEW_BUILDER: {
        return new RegistrationStatusBuilder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "isAlreadyRegistered_",
        };
        String info = "";
        return U(
            DEFAULT_INSTANCE,
            info,
            objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        MessageParser<RegistrationStatus> parser = PARSER;
        if (parser == null) {
          synchronized (RegistrationStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new b_2<>(DEFAULT_INSTANCE);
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


  private static final RegistrationStatus DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new RegistrationStatus();
    GeneratedMessageLite.Y(
        RegistrationStatus.class, DEFAULT_INSTANCE);
  }

  static RegistrationStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser<RegistrationStatus> PARSER;

  public static MessageParser<RegistrationStatus> parser() {
    return DEFAULT_INSTANCE.l();
  }
}
