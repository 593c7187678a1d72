/*
 * Builds UserMessageClientV1 from four providers: the Application, the MessageApi, a PhotoClient
 * and the ErrorHandler. Nothing is resolved when the factory is created. Each get() pulls one
 * value from every provider in constructor order. newInstance passes them straight to the
 * UserMessageClientV1 constructor and returns a new client on each call. Among the message client
 * factories in this package, it is the only one that also needs the Application and a PhotoClient.
 */
package jp.garrator.android.pairs.message.data.client;

import android.app.Application;

import jp.garrator.android.pairs.core.main.legacy.data.network.PhotoClient;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class UserMessageClientV1Factory implements Factory<UserMessageClientV1> {
  private final InstanceProvider<Application> applicationProvider;

  /**
   * Yields the MessageApi that the client receives as its second argument.
   */
  private final InstanceProvider<UserMessageClientV1.MessageApi> optionsProvider;

  private final InstanceProvider<PhotoClient> photoClientProvider;

  /**
   * Yields the ErrorHandler, which is passed last.
   */
  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public UserMessageClientV1Factory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<UserMessageClientV1.MessageApi> optionsProvider,
      InstanceProvider<PhotoClient> photoClientProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.optionsProvider = optionsProvider;
    this.photoClientProvider = photoClientProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static UserMessageClientV1Factory create(
      InstanceProvider<Application> applicationProvider,
      InstanceProvider<UserMessageClientV1.MessageApi> optionsProvider,
      InstanceProvider<PhotoClient> photoClientProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new UserMessageClientV1Factory(applicationProvider, optionsProvider, photoClientProvider, clientConfigProvider);
  }

  public static UserMessageClientV1 newInstance(Application application,
      UserMessageClientV1.MessageApi messageApi, PhotoClient photoClient,
      ErrorHandler errorHandler) {
    return new UserMessageClientV1(application, messageApi, photoClient, errorHandler);
  }

  @Override
  public UserMessageClientV1 get() {
    return newInstance(applicationProvider.get(), optionsProvider.get(), photoClientProvider.get(), clientConfigProvider.get());
  }
}
