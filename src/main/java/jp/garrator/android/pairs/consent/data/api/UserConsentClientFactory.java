/*
 * Builds UserConsentClient objects from three LU2 holders: a UserConsentServiceRx, a
 * UserConsentService and an ExceptionMapper. get() reads each holder once per call and passes the
 * values, in that order, to newInstance, which constructs the client. No instance is kept, so
 * every get() returns a new UserConsentClient.
 */
package jp.garrator.android.pairs.consent.data.api;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class UserConsentClientFactory implements bI0<UserConsentClient> {
  private final LU2<UserConsentClient.UserConsentServiceRx> userProvider;

  private final LU2<UserConsentClient.UserConsentService> configProvider;

  private final LU2<ExceptionMapper> networkProvider;

  /**
   * The holders are stored without null checks; a null one only fails when get() calls it.
   */
  public UserConsentClientFactory(LU2<UserConsentClient.UserConsentServiceRx> userProvider,
      LU2<UserConsentClient.UserConsentService> configProvider,
      LU2<ExceptionMapper> networkProvider) {
    this.userProvider = userProvider;
    this.configProvider = configProvider;
    this.networkProvider = networkProvider;
  }

  public static UserConsentClientFactory create(
      LU2<UserConsentClient.UserConsentServiceRx> userProvider,
      LU2<UserConsentClient.UserConsentService> configProvider,
      LU2<ExceptionMapper> networkProvider) {
    return new UserConsentClientFactory(userProvider, configProvider, networkProvider);
  }

  public static UserConsentClient newInstance(UserConsentClient.UserConsentServiceRx user,
      UserConsentClient.UserConsentService config, ExceptionMapper network) {
    return new UserConsentClient(user, config, network);
  }

  @Override
  public UserConsentClient get() {
    // The order must stay Rx service, plain service, mapper, to match newInstance.
    return newInstance(userProvider.get(), configProvider.get(), networkProvider.get());
  }
}
