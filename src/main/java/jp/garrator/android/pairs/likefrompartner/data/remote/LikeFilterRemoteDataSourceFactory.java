/*
 * Builds LikeFilterRemoteDataSource objects from a provider of the ErrorHandler and a provider of
 * the LikeFilterApi. The constructor and create store the providers without touching them. get()
 * asks each provider for a value, and newInstance builds a new data source from the pair, so no
 * instance is kept here.
 */
package jp.garrator.android.pairs.likefrompartner.data.remote;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class LikeFilterRemoteDataSourceFactory implements Factory<LikeFilterRemoteDataSource> {
  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  private final InstanceProvider<LikeFilterRemoteDataSource.LikeFilterApi> likeFilterOptionsProvider;

  public LikeFilterRemoteDataSourceFactory(
      InstanceProvider<ErrorHandler> clientConfigProvider,
      InstanceProvider<LikeFilterRemoteDataSource.LikeFilterApi> likeFilterOptionsProvider) {
    this.clientConfigProvider = clientConfigProvider;
    this.likeFilterOptionsProvider = likeFilterOptionsProvider;
  }

  public static LikeFilterRemoteDataSourceFactory create(
      InstanceProvider<ErrorHandler> clientConfigProvider,
      InstanceProvider<LikeFilterRemoteDataSource.LikeFilterApi> likeFilterOptionsProvider) {
    return new LikeFilterRemoteDataSourceFactory(clientConfigProvider, likeFilterOptionsProvider);
  }

  /**
   * The argument order here is ErrorHandler then LikeFilterApi, the reverse of the client
   * factories, and it must match the LikeFilterRemoteDataSource constructor.
   */
  public static LikeFilterRemoteDataSource newInstance(ErrorHandler errorHandler,
      LikeFilterRemoteDataSource.LikeFilterApi likeFilterApi) {
    return new LikeFilterRemoteDataSource(errorHandler, likeFilterApi);
  }

  @Override
  public LikeFilterRemoteDataSource get() {
    return newInstance(clientConfigProvider.get(), likeFilterOptionsProvider.get());
  }
}
