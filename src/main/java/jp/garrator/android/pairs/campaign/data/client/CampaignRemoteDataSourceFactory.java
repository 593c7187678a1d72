/*
 * Builds CampaignRemoteDataSource objects from three LU2 holders: one for the CampaignListApi, one
 * for the CampaignJoinApi and one for the ExceptionMapper. Each get() call reads every holder once
 * and passes the values to newInstance. newInstance is the only place here that calls the data
 * source constructor.
 */
package jp.garrator.android.pairs.campaign.data.client;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class CampaignRemoteDataSourceFactory implements bI0<CampaignRemoteDataSource> {
  private final LU2<CampaignRemoteDataSource.CampaignListApi> apiProvider;

  private final LU2<CampaignRemoteDataSource.CampaignJoinApi> configProvider;

  private final LU2<ExceptionMapper> networkProvider;

  public CampaignRemoteDataSourceFactory(LU2<CampaignRemoteDataSource.CampaignListApi> apiProvider, LU2<CampaignRemoteDataSource.CampaignJoinApi> configProvider, LU2<ExceptionMapper> networkProvider) {this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.networkProvider = networkProvider;}

  /**
   * Gives the same result as calling the constructor with the same three holders.
   */
  public static CampaignRemoteDataSourceFactory create(LU2<CampaignRemoteDataSource.CampaignListApi> apiProvider, LU2<CampaignRemoteDataSource.CampaignJoinApi> configProvider, LU2<ExceptionMapper> networkProvider) {
    return new CampaignRemoteDataSourceFactory(apiProvider, configProvider, networkProvider);
  }

  /**
   * Can be used with no factory object when the three values are already at hand; it adds no
   * checks of its own.
   */
  public static CampaignRemoteDataSource newInstance(CampaignRemoteDataSource.CampaignListApi api,
      CampaignRemoteDataSource.CampaignJoinApi config, ExceptionMapper network) {
    return new CampaignRemoteDataSource(api, config, network);
  }

  @Override
  public CampaignRemoteDataSource get() {
    // Holders are read in list, join, mapper order to match newInstance's parameters. The three
    // types differ, so a swapped argument fails to compile. Nothing is cached, so every call
    // builds a new data source.
    return newInstance(apiProvider.get(), configProvider.get(), networkProvider.get());
  }
}
