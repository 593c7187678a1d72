/*
 * Builds AbTestRemoteDataSource objects from two providers, one for the Api and one for the
 * ExceptionMapper. get() asks each provider for a value on every call and passes both to
 * newInstance. newInstance can also be called directly with ready values. create is a static
 * shortcut for the constructor.
 */
package jp.garrator.android.pairs.system.data;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class AbTestRemoteDataSourceFactory implements bI0<AbTestRemoteDataSource> {
  private final LU2<AbTestRemoteDataSource.AbTestApi> sourceFactoryProvider;

  /**
   * Supplies the ExceptionMapper that becomes the data source's second constructor argument.
   */
  private final LU2<ExceptionMapper> apiClientProvider;

  public AbTestRemoteDataSourceFactory(LU2<AbTestRemoteDataSource.AbTestApi> sourceFactoryProvider,
      LU2<ExceptionMapper> apiClientProvider) {
    this.sourceFactoryProvider = sourceFactoryProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AbTestRemoteDataSource get() {
    // The Api is fetched first and then the mapper, matching the parameter order of newInstance.
    return newInstance(sourceFactoryProvider.get(), apiClientProvider.get());
  }

  public static AbTestRemoteDataSourceFactory create(LU2<AbTestRemoteDataSource.AbTestApi> sourceFactoryProvider,
      LU2<ExceptionMapper> apiClientProvider) {
    return new AbTestRemoteDataSourceFactory(sourceFactoryProvider, apiClientProvider);
  }

  public static AbTestRemoteDataSource newInstance(AbTestRemoteDataSource.AbTestApi api,
      ExceptionMapper exceptionMapper) {
    return new AbTestRemoteDataSource(api, exceptionMapper);
  }
}
