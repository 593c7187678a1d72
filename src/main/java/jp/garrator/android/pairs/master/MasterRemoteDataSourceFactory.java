/*
 * Assembles a MasterRemoteDataSource from a ReactiveApi, a CoroutineApi and an ErrorHandler, each
 * taken from its own provider. The constructor and create do no work beyond storing the providers.
 * get() resolves the three providers in constructor order, and newInstance builds a new data
 * source each time it is called.
 */
package jp.garrator.android.pairs.master;

import unnamed.ErrorHandler;
import unnamed.Factory;
import unnamed.InstanceProvider;

public final class MasterRemoteDataSourceFactory implements Factory<MasterRemoteDataSource> {
  /**
   * Provides the ReactiveApi, which is the data source's first constructor argument.
   */
  private final InstanceProvider<MasterRemoteDataSource.ReactiveApi> masterSubApiProvider;

  /**
   * Provides the CoroutineApi, which is passed second.
   */
  private final InstanceProvider<MasterRemoteDataSource.CoroutineApi> masterApiProvider;

  private final InstanceProvider<ErrorHandler> clientConfigProvider;

  public MasterRemoteDataSourceFactory(
      InstanceProvider<MasterRemoteDataSource.ReactiveApi> masterSubApiProvider,
      InstanceProvider<MasterRemoteDataSource.CoroutineApi> masterApiProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    this.masterSubApiProvider = masterSubApiProvider;
    this.masterApiProvider = masterApiProvider;
    this.clientConfigProvider = clientConfigProvider;
  }

  public static MasterRemoteDataSourceFactory create(
      InstanceProvider<MasterRemoteDataSource.ReactiveApi> masterSubApiProvider,
      InstanceProvider<MasterRemoteDataSource.CoroutineApi> masterApiProvider,
      InstanceProvider<ErrorHandler> clientConfigProvider) {
    return new MasterRemoteDataSourceFactory(masterSubApiProvider, masterApiProvider, clientConfigProvider);
  }

  /**
   * The order is ReactiveApi, CoroutineApi, ErrorHandler, matching the MasterRemoteDataSource
   * constructor that this method calls.
   */
  public static MasterRemoteDataSource newInstance(MasterRemoteDataSource.ReactiveApi reactiveApi,
      MasterRemoteDataSource.CoroutineApi coroutineApi, ErrorHandler errorHandler) {
    return new MasterRemoteDataSource(reactiveApi, coroutineApi, errorHandler);
  }

  @Override
  public MasterRemoteDataSource get() {
    return newInstance(masterSubApiProvider.get(), masterApiProvider.get(), clientConfigProvider.get());
  }
}
