/*
 * Dependency-injection factory that builds a new HiddenMessagesRepository from three providers
 * each time get() is called.
 */
package unnamed;

import jp.garrator.android.pairs.setting.data.hiddenmessage.HiddenMessageRemoteDataSource;
import jp.garrator.android.pairs.setting.domain.repository.HiddenMessagesRepository;

public final class HiddenMessagesRepositoryFactory implements bI0<HiddenMessagesRepository> {
  private final LU2<HiddenMessageRemoteDataSource> remoteDataSourceProvider;

  /**
   * Despite its name, this provider supplies a PartnerDataSource, which is passed as the
   * repository's second argument.
   */
  private final LU2<PartnerDataSource> userSettingProvider;

  private final LU2<CommunityRepository3> communityRepositoryProvider;

  public HiddenMessagesRepositoryFactory(
      LU2<HiddenMessageRemoteDataSource> remoteDataSourceProvider,
      LU2<PartnerDataSource> userSettingProvider,
      LU2<CommunityRepository3> communityRepositoryProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.userSettingProvider = userSettingProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
  }

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  public static HiddenMessagesRepositoryFactory create(
      LU2<HiddenMessageRemoteDataSource> remoteDataSourceProvider,
      LU2<PartnerDataSource> userSettingProvider,
      LU2<CommunityRepository3> communityRepositoryProvider) {
    return new HiddenMessagesRepositoryFactory(remoteDataSourceProvider, userSettingProvider, communityRepositoryProvider);
  }

  /**
   * Argument order must match the HiddenMessagesRepository constructor: remote data source,
   * partner data source, community repository.
   */
  public static HiddenMessagesRepository newInstance(HiddenMessageRemoteDataSource remoteDataSource, PartnerDataSource userSetting, CommunityRepository3 communityRepository) {
    return new HiddenMessagesRepository(remoteDataSource, userSetting, communityRepository);
  }

  @Override
  public HiddenMessagesRepository get() {
    // Asks each provider anew on every call, so whether the dependencies are shared is decided by
    // the providers, not here.
    return newInstance(remoteDataSourceProvider.get(), userSettingProvider.get(), communityRepositoryProvider.get());
  }
}
