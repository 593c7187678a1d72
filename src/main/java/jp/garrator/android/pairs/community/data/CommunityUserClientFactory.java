/*
 * Builds CommunityUserClient objects from three LU2 holders: a CommunityUserApi, a
 * CommunityUserSearchApi and an ExceptionMapper. get() reads each holder once per call and passes
 * the values, in that order, to newInstance, which constructs the client. Nothing is cached here,
 * so each get() yields a new CommunityUserClient.
 */
package jp.garrator.android.pairs.community.data;

import unnamed.ExceptionMapper;
import unnamed.LU2;
import unnamed.bI0;

public final class CommunityUserClientFactory implements bI0<CommunityUserClient> {
  private final LU2<CommunityUserClient.CommunityUserApi> userProvider;

  private final LU2<CommunityUserClient.CommunityUserSearchApi> configProvider;

  private final LU2<ExceptionMapper> networkProvider;

  public CommunityUserClientFactory(LU2<CommunityUserClient.CommunityUserApi> userProvider,
      LU2<CommunityUserClient.CommunityUserSearchApi> configProvider,
      LU2<ExceptionMapper> networkProvider) {
    this.userProvider = userProvider;
    this.configProvider = configProvider;
    this.networkProvider = networkProvider;
  }

  public static CommunityUserClientFactory create(
      LU2<CommunityUserClient.CommunityUserApi> userProvider,
      LU2<CommunityUserClient.CommunityUserSearchApi> configProvider,
      LU2<ExceptionMapper> networkProvider) {
    return new CommunityUserClientFactory(userProvider, configProvider, networkProvider);
  }

  /**
   * Lets callers that already hold the three values build the client without a factory object; it
   * does nothing beyond the constructor call.
   */
  public static CommunityUserClient newInstance(CommunityUserClient.CommunityUserApi user,
      CommunityUserClient.CommunityUserSearchApi config, ExceptionMapper network) {
    return new CommunityUserClient(user, config, network);
  }

  @Override
  public CommunityUserClient get() {
    // Holder order follows newInstance's parameter order.
    return newInstance(userProvider.get(), configProvider.get(), networkProvider.get());
  }
}
