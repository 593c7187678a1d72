/*
 * Builds UserMessageClientV2 from a MessageService provider and an ErrorHandler provider. get()
 * takes one value from each, the service first, and newInstance constructs a new client from them
 * every time. The factory itself keeps no client, only the two providers set by the constructor or
 * by create.
 */
package jp.garrator.android.pairs.message.data.client;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class UserMessageClientV2Factory implements Factory<UserMessageClientV2> {
  /**
   * Supplies the MessageService that the client receives as its first argument.
   */
  private final InstanceProvider<UserMessageClientV2.MessageService> optionsProvider;

  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public UserMessageClientV2Factory(
      InstanceProvider<UserMessageClientV2.MessageService> optionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.optionsProvider = optionsProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static UserMessageClientV2Factory create(
      InstanceProvider<UserMessageClientV2.MessageService> optionsProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new UserMessageClientV2Factory(optionsProvider, clientConfigProvider);
  }

  public static UserMessageClientV2 newInstance(UserMessageClientV2.MessageService messageService,
      ErrorHandler errorHandler) {
    return new UserMessageClientV2(messageService, errorHandler);
  }

  @Override
  public UserMessageClientV2 get() {
    return newInstance(optionsProvider.get(), clientConfigProvider.get());
  }
}
