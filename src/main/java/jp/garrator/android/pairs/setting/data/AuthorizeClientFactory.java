/*
 * Builds AuthorizeClient objects from two held LU2 values. get reads an AuthorizeService from
 * factoryProvider and an ErrorHandler from clientProvider, then hands both to newInstance,
 * which runs the constructor. create only wraps the constructor.
 */
package jp.garrator.android.pairs.setting.data;

import unnamed.ErrorHandler;
import unnamed.LU2;
import unnamed.bI0;

public final class AuthorizeClientFactory implements bI0<AuthorizeClient> {
  private final LU2<AuthorizeClient.AuthorizeService> factoryProvider;

  private final LU2<ErrorHandler> clientProvider;

  public AuthorizeClientFactory(LU2<AuthorizeClient.AuthorizeService> factoryProvider, LU2<ErrorHandler> clientProvider) {
    this.factoryProvider = factoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthorizeClient get() {
    // Both .get() calls run on every invocation, and this class keeps no result. Each call
    // therefore constructs a new AuthorizeClient.
    return newInstance(factoryProvider.get(), clientProvider.get());
  }

  public static AuthorizeClientFactory create(LU2<AuthorizeClient.AuthorizeService> factoryProvider, LU2<ErrorHandler> clientProvider) {
    return new AuthorizeClientFactory(factoryProvider, clientProvider);
  }

  /**
   * The argument order must match the constructor: the service first, then the ErrorHandler.
   * This method serves callers that already hold both values.
   */
  public static AuthorizeClient newInstance(AuthorizeClient.AuthorizeService factory, ErrorHandler client) {
    return new AuthorizeClient(factory, client);
  }
}
