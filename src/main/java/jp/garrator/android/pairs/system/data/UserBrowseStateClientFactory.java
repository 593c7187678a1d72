package jp.garrator.android.pairs.system.data;

import unnamed.ErrorHandler;
import unnamed.LU2;
import unnamed.bI0;

public final class UserBrowseStateClientFactory implements bI0<UserBrowseStateClient> {
  private final LU2<UserBrowseStateClient.UserBrowseStateApi> clientFactoryProvider;

  /**
   * Supplies the ErrorHandler that is passed as the client's second constructor argument.
   */
  private final LU2<ErrorHandler> apiClientProvider;

  public UserBrowseStateClientFactory(LU2<UserBrowseStateClient.UserBrowseStateApi> clientFactoryProvider,
      LU2<ErrorHandler> apiClientProvider) {
    this.clientFactoryProvider = clientFactoryProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UserBrowseStateClient get() {
    // Fetches the Api before the mapper, in the order newInstance takes them.
    return newInstance(clientFactoryProvider.get(), apiClientProvider.get());
  }

  public static UserBrowseStateClientFactory create(
      LU2<UserBrowseStateClient.UserBrowseStateApi> clientFactoryProvider,
      LU2<ErrorHandler> apiClientProvider) {
    return new UserBrowseStateClientFactory(clientFactoryProvider, apiClientProvider);
  }

  public static UserBrowseStateClient newInstance(UserBrowseStateClient.UserBrowseStateApi api,
      ErrorHandler exceptionMapper) {
    return new UserBrowseStateClient(api, exceptionMapper);
  }
}
