/*
 * Builds CommunityClient objects from five LU2 holders: an ExceptionMapper, a CommunityApi, a
 * LegacyCommunityApi, a ReactiveCommunityApi and a LegacyClient. Each get() call reads every
 * holder once, in that order, and hands the values to newInstance, which passes them to the
 * CommunityClient constructor in the same order. The factory keeps the holders, never their
 * values, so whether repeated get() calls share dependencies depends only on what each holder
 * returns.
 */
package jp.garrator.android.pairs.community.data;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.LegacyClient;
import unnamed.bI0;

public final class CommunityClientFactory implements bI0<CommunityClient> {
  private final LU2<ExceptionMapper> networkProvider;

  private final LU2<CommunityClient.CommunityApi> configProvider;

  private final LU2<CommunityClient.LegacyCommunityApi> serviceProvider;

  private final LU2<CommunityClient.ReactiveCommunityApi> sessionProvider;

  private final LU2<LegacyClient> clockProvider;

  /**
   * The holders are stored as given, with no null check. A null holder only fails later, when
   * get() calls it.
   */
  public CommunityClientFactory(LU2<ExceptionMapper> networkProvider,
      LU2<CommunityClient.CommunityApi> configProvider,
      LU2<CommunityClient.LegacyCommunityApi> serviceProvider,
      LU2<CommunityClient.ReactiveCommunityApi> sessionProvider,
      LU2<LegacyClient> clockProvider) {
    this.networkProvider = networkProvider;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.clockProvider = clockProvider;
  }

  public static CommunityClientFactory create(LU2<ExceptionMapper> networkProvider,
      LU2<CommunityClient.CommunityApi> configProvider,
      LU2<CommunityClient.LegacyCommunityApi> serviceProvider,
      LU2<CommunityClient.ReactiveCommunityApi> sessionProvider,
      LU2<LegacyClient> clockProvider) {
    return new CommunityClientFactory(networkProvider, configProvider, serviceProvider, sessionProvider, clockProvider);
  }

  public static CommunityClient newInstance(ExceptionMapper network,
      CommunityClient.CommunityApi config, CommunityClient.LegacyCommunityApi service,
      CommunityClient.ReactiveCommunityApi session, LegacyClient clock) {
    return new CommunityClient(network, config, service, session, clock);
  }

  @Override
  public CommunityClient get() {
    // The five types are all different, so putting an argument in the wrong place fails to compile
    // instead of silently miswiring the client.
    return newInstance(networkProvider.get(), configProvider.get(), serviceProvider.get(), sessionProvider.get(), clockProvider.get());
  }
}
