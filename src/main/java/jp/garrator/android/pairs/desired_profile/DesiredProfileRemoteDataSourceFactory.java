/*
 * Builds DesiredProfileRemoteDataSource objects from three LU2 holders: a DesiredProfileApi, an
 * ExceptionMapper and an ApiRequest. get() reads each holder once per call and passes the values,
 * in that order, to newInstance, which constructs the data source. The factory holds only the
 * holders, so each get() builds a new data source.
 */
package jp.garrator.android.pairs.desired_profile;

import unnamed.ApiRequest;
import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class DesiredProfileRemoteDataSourceFactory implements bI0<DesiredProfileRemoteDataSource> {
  private final LU2<DesiredProfileRemoteDataSource.DesiredProfileApi> apiProvider;

  private final LU2<ExceptionMapper> networkProvider;

  private final LU2<ApiRequest> clockProvider;

  public DesiredProfileRemoteDataSourceFactory(
      LU2<DesiredProfileRemoteDataSource.DesiredProfileApi> apiProvider,
      LU2<ExceptionMapper> networkProvider, LU2<ApiRequest> clockProvider) {
    this.apiProvider = apiProvider;
    this.networkProvider = networkProvider;
    this.clockProvider = clockProvider;
  }

  public static DesiredProfileRemoteDataSourceFactory create(
      LU2<DesiredProfileRemoteDataSource.DesiredProfileApi> apiProvider,
      LU2<ExceptionMapper> networkProvider, LU2<ApiRequest> clockProvider) {
    return new DesiredProfileRemoteDataSourceFactory(apiProvider, networkProvider, clockProvider);
  }

  /**
   * Can build the data source directly from the three values, with no factory object; it adds no
   * checks beyond the constructor.
   */
  public static DesiredProfileRemoteDataSource newInstance(
      DesiredProfileRemoteDataSource.DesiredProfileApi api, ExceptionMapper network,
      ApiRequest clock) {
    return new DesiredProfileRemoteDataSource(api, network, clock);
  }

  @Override
  public DesiredProfileRemoteDataSource get() {
    // The three types differ, so a reordered argument fails to compile rather than miswiring the
    // data source.
    return newInstance(apiProvider.get(), networkProvider.get(), clockProvider.get());
  }
}
