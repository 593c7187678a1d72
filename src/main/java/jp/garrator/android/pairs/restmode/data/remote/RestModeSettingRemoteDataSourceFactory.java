/*
 * Builds RestModeSettingRemoteDataSource objects from two held LU2 values. get reads an
 * ExceptionMapper from clientProvider and a UserRestModeApi from sourceProvider, then passes both
 * to newInstance, which calls the constructor. create only wraps the constructor.
 */
package jp.garrator.android.pairs.restmode.data.remote;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class RestModeSettingRemoteDataSourceFactory implements bI0<RestModeSettingRemoteDataSource> {
  private final LU2<ExceptionMapper> clientProvider;

  private final LU2<RestModeSettingRemoteDataSource.UserRestModeApi> sourceProvider;

  public RestModeSettingRemoteDataSourceFactory(LU2<ExceptionMapper> clientProvider, LU2<RestModeSettingRemoteDataSource.UserRestModeApi> sourceProvider) {
    this.clientProvider = clientProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public RestModeSettingRemoteDataSource get() {
    // The arguments keep the constructor's order: the ExceptionMapper first, then the
    // UserRestModeApi. This class stores no result, so every get builds a new data source.
    return newInstance(clientProvider.get(), sourceProvider.get());
  }

  public static RestModeSettingRemoteDataSourceFactory create(LU2<ExceptionMapper> clientProvider, LU2<RestModeSettingRemoteDataSource.UserRestModeApi> sourceProvider) {
    return new RestModeSettingRemoteDataSourceFactory(clientProvider, sourceProvider);
  }

  /**
   * Lets code that already holds both values build a data source without going through LU2.
   */
  public static RestModeSettingRemoteDataSource newInstance(ExceptionMapper client, RestModeSettingRemoteDataSource.UserRestModeApi source) {
    return new RestModeSettingRemoteDataSource(client, source);
  }
}
