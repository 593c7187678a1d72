/*
 * Builds UserMessageStatusClient from a StatusService provider and an ErrorHandler provider.
 * create and the constructor just store the providers. get() resolves both in that order, and
 * newInstance calls the client constructor, so each get() returns a new UserMessageStatusClient.
 * Whether the service or handler is shared between clients depends on the providers.
 */
package jp.garrator.android.pairs.message.data.client;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class UserMessageStatusClientFactory implements Factory<UserMessageStatusClient> {
  /**
   * Supplies the StatusService, which is passed first to the client.
   */
  private final InstanceProvider<UserMessageStatusClient.StatusService> optionsProvider;

  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public UserMessageStatusClientFactory(
      InstanceProvider<UserMessageStatusClient.StatusService> optionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.optionsProvider = optionsProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static UserMessageStatusClientFactory create(
      InstanceProvider<UserMessageStatusClient.StatusService> optionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new UserMessageStatusClientFactory(optionsProvider, clientConfigProvider);
  }

  public static UserMessageStatusClient newInstance(
      UserMessageStatusClient.StatusService statusService, ErrorHandler errorHandler) {
    return new UserMessageStatusClient(statusService, errorHandler);
  }

  @Override
  public UserMessageStatusClient get() {
    return newInstance(optionsProvider.get(), clientConfigProvider.get());
  }
}
