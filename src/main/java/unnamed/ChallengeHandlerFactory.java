/*
 * Hands out one shared factory through a holder class, which the JVM initializes on the first
 * getInstance call. get and provideChallengeHandler build a new ChallengeHandler each time.
 */
package unnamed;

public final class ChallengeHandlerFactory implements Factory<ChallengeHandler> {
  private static final class SingletonHolder {
    private static final ChallengeHandlerFactory INSTANCE = new ChallengeHandlerFactory();

    static ChallengeHandlerFactory getInstance() {
      return INSTANCE;
    }
  }

  public static ChallengeHandlerFactory getInstance() {
    return SingletonHolder.getInstance();
  }

  public static ChallengeHandler provideChallengeHandler() {
    return new ChallengeHandler();
  }

  @Override
  public ChallengeHandler get() {
    return provideChallengeHandler();
  }
}
